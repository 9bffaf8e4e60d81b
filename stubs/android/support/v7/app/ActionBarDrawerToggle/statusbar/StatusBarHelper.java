package android.support.v7.app.ActionBarDrawerToggle.statusbar;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stands in for the ImmersionBar library: sets the window's status bar (transparent with the
 * screen drawn under it, dark or light icons), keeps the content or a title bar clear of it, and
 * gives the system bar heights.
 */
public final class StatusBarHelper {
    private final Activity activity;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fitsSystemWindows;
    private boolean transparent;
    private int titleBarId;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /** with(activity) */
    public static StatusBarHelper with(Activity activity) {
        // Each call makes a new helper with every setting off, where ImmersionBar keeps one
        // instance per activity.
        return new StatusBarHelper(activity);
    }

    /** with(fragment): acts on the window of the fragment's activity. */
    public static StatusBarHelper with(Fragment fragment) {
        return new StatusBarHelper(fragment.getActivity());
    }

    /** statusBarDarkFont */
    public StatusBarHelper setDarkFont(boolean darkFont) {
        return setDarkFont(darkFont, 0f);
    }

    /**
     * statusBarDarkFont; where the system can't draw dark icons the bar is darkened by alpha
     * instead.
     */
    public StatusBarHelper setDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        this.darkFontAlpha = alpha;
        return this;
    }

    /** fitsSystemWindows: the content view is padded below the status bar. */
    public StatusBarHelper setFitsSystemWindows(boolean fitsSystemWindows) {
        this.fitsSystemWindows = fitsSystemWindows;
        return this;
    }

    /** titleBar: the screen runs under a transparent bar and this view is moved below it. */
    public StatusBarHelper setTitleBar(int viewId) {
        this.titleBarId = viewId;
        this.transparent = true;
        return this;
    }

    /** transparentStatusBar */
    public StatusBarHelper transparentStatusBar() {
        this.transparent = true;
        return this;
    }

    /** init: applies the settings to the window. */
    public void apply() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        int color = window.getStatusBarColor();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (transparent) {
            color = Color.TRANSPARENT;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else if (darkFont) {
            color = ColorUtils.blendARGB(color, Color.BLACK, darkFontAlpha);
        }
        window.setStatusBarColor(color);
        decor.setSystemUiVisibility(flags);

        ViewGroup content = decor.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            root.setFitsSystemWindows(fitsSystemWindows);
            root.requestApplyInsets();
        }
        if (titleBarId != 0) {
            View titleBar = activity.findViewById(titleBarId);
            if (titleBar != null) {
                int statusBarHeight = getStatusBarHeight(activity);
                ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    lp.height += statusBarHeight;
                    titleBar.setLayoutParams(lp);
                }
                titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
                        titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            }
        }
    }

    /** getStatusBarHeight */
    public static int getStatusBarHeight(Activity activity) {
        return systemDimen(activity, "status_bar_height");
    }

    /** getNavigationBarHeight */
    public static int getNavigationBarHeight(Activity activity) {
        return systemDimen(activity, "navigation_bar_height");
    }

    private static int systemDimen(Activity activity, String name) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
