/*
 * Returns the full physical display size in pixels, system bars included, because it uses
 * getRealMetrics rather than getMetrics.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The real screen size.
 */
public class ScreenUtils {

    // {width, height} in px
    public static int[] getRealScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(metrics);
        // Follows the current rotation, so width and height swap in landscape.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
