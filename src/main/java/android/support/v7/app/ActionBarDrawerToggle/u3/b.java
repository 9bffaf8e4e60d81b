package android.support.v7.app.ActionBarDrawerToggle.u3;

import android.util.Log;

/**
 * The app's log (also known as Logger): android.util.Log.
 */
public class b {

    public static void a(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }
}
