package android.support.v7.app.ActionBarDrawerToggle.w5;

import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class w {

    public static void a(String text) {
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void a(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
