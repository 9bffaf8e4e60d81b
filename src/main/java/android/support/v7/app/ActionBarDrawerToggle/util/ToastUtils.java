/*
 * Shows short toasts through the context held by AppContext, from either literal text or a string
 * resource id.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void show(String text) {
        // Toast needs a Looper on the calling thread, so call this from the main thread.
        Toast.makeText(AppContext.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        Toast.makeText(AppContext.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
