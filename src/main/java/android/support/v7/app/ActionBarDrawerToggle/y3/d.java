package android.support.v7.app.ActionBarDrawerToggle.y3;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Display units and screen size (also known as DisplayUtils).
 */
public class d {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // dp to px
    public static int a(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    // sp to px
    public static float b(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    // screen height in px
    public static int a() {
        return metrics().heightPixels;
    }

    // screen width in px
    public static int b() {
        return metrics().widthPixels;
    }
}
