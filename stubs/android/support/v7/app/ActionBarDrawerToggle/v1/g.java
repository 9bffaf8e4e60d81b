package android.support.v7.app.ActionBarDrawerToggle.v1;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stands in for the ImmersionBar library (also reached as statusbar.StatusBarHelper): draws the
 * screen under a transparent status bar, with dark or light status-bar icons, and can keep the
 * content clear of the bar.
 */
public final class g {
    private final Activity activity;
    private boolean darkFont;
    private boolean fitsSystemWindows;

    private g(Activity activity) {
        this.activity = activity;
    }

    /** with(activity) */
    public static g c(Activity activity) {
        return new g(activity);
    }

    /** with(fragment): acts on the window of the fragment's activity. */
    public static g a(Fragment fragment) {
        return new g(fragment.getActivity());
    }

    /** statusBarDarkFont */
    public g b(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** fitsSystemWindows: the content view is padded below the status bar. */
    public g c(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /** init: applies the settings to the window. */
    public void w() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
    }

    /** getStatusBarHeight */
    public static int a(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    /** getNavigationBarHeight */
    public static int b(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    private static int systemDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
