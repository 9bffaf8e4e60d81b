package android.support.v7.app.ActionBarDrawerToggle.v;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Hands the view look-ups of the _ViewBinding classes on to butterknife.internal.Utils (butterknife
 * 8.8.1, served) under the short names they call.
 */
public final class b {

    private b() {
    }

    /** findRequiredView */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** castView */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }

    /** findRequiredViewAsType */
    public static <T> T b(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
