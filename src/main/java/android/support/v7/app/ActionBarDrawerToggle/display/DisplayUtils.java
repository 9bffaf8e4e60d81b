/*
 * Converts dp and sp to pixels and reports the screen size. All values come from the system
 * Resources' display metrics, which are looked up again on every call.
 */
package android.support.v7.app.ActionBarDrawerToggle.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Display units and screen size.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    // dp to px
    public static int dpToPx(float dp) {
        // applyDimension gives a float and Math.round turns it into whole pixels: 10dp at density
        // 2.75 is 27.5, which rounds to 28 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    // sp to px
    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics());
    }

    // screen height in px
    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    // screen width in px
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
