/*
 * A singleton keeps at most one overlay view plus three pieces of state: the package it covers,
 * the package let through, and the suspended flag. setForegroundPackage ends a pass when another
 * app is reported, and showLockScreen builds or reuses the overlay. The overlay's close and
 * success callbacks hide it. hideLockScreen is the only place the view is removed, and it clears
 * the covered package so the next show builds a new view.
 */
package android.support.v7.app.ActionBarDrawerToggle.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.text.TextUtils;
import android.view.WindowManager;

import com.welravik.pro.widget.AppLockPasswordView;

/**
 * Shows the lock screen (an AppLockPasswordView in a window over the other apps) over a locked app
 * and hides it. The right gesture lets that app through until another app comes to the front;
 * close sends the user to the home screen. setSuspended(true) holds the lock screen back while this app has
 * opened a system screen itself, until setSuspended(false).
 */
public class LockScreenManager {
    public static LockScreenManager instance;
    public AppLockPasswordView lockView;
    public String lockedPackage;
    public String passedPackage;
    public boolean suspended;

    public static synchronized LockScreenManager getInstance() {
        if (instance == null) {
            instance = new LockScreenManager();
        }
        return instance;
    }

    /** The app now in the foreground: a pass given to another app ends. */
    public void setForegroundPackage(String packageName) {
        // A pass survives repeated reports of the same app: a pass for "a" stays after "a", "a"
        // and is cleared by the first "b"; a null report also clears it.
        if (!TextUtils.equals(packageName, passedPackage)) {
            passedPackage = null;
        }
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
        // Suspending removes a showing overlay at once; resuming shows nothing until the next
        // showLockScreen call.
        if (suspended) {
            hideLockScreen();
        }
    }

    /** Shows the lock screen over the locked app packageName, unless it was let through. */
    public void showLockScreen(String packageName) {
        // A passed or suspended app also hides any overlay that is still showing, such as one left
        // over from another app.
        if (suspended || TextUtils.equals(packageName, passedPackage)) {
            hideLockScreen();
            return;
        }
        if (lockView != null) {
            // This package is already covered, so the existing view is kept and no second one is
            // added.
            if (TextUtils.equals(packageName, lockedPackage)) {
                return;
            }
            // Another package is covered, so the old view is removed before a new one is built.
            hideLockScreen();
        }
        final Context context = AppContext.getContext();
        // Without the overlay permission on M and later nothing is shown, and lockedPackage stays
        // null from the earlier hide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return;
        }
        lockedPackage = packageName;
        lockView = new AppLockPasswordView(context);
        lockView.setAppLockListener(new AppLockPasswordView.AppLockListener() {
            @Override
            public void onClose() {
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                // non-activity context.
                Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(home);
                hideLockScreen();
            }

            @Override
            public void onSuccess() {
                // The pass goes to the package this view covered, so setForegroundPackage keeps it
                // while that app stays in front.
                passedPackage = lockedPackage;
                hideLockScreen();
            }
        });
        // From O on, overlays must use TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        // The window is full-screen and opaque, so the locked app is hidden behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.OPAQUE);
        windowManager(context).addView(lockView, params);
    }

    /** Hides the lock screen if it shows. */
    public void hideLockScreen() {
        if (lockView != null) {
            // The WindowManager used for removal comes from the view's own context.
            windowManager(lockView.getContext()).removeView(lockView);
            lockView = null;
            lockedPackage = null;
        }
    }

    public static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
