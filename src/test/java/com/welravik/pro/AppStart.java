/*
 * Runs the app's first launch from the launcher intent to the home list, checking each handoff and
 * saving a PNG of every screen reached. Real time passes through Thread.sleep while the main
 * looper is idled, in bounded loops that wait for the agreement dialog and then for MainActivity's
 * tabsInitialized flag. MainActivity is built from the intent the splash started, because
 * Robolectric does not launch it. reachedMain saves a MainActivity screen only when the top page
 * changes, and reached measures, draws and writes any view.
 */
package com.welravik.pro;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the phone does it, with Robolectric as the host (README: the start
 * command). The phone reports its memory as in the tests (AppTestBase). Launches SplashActivity
 * by its launcher intent, lets the first-run timer run, agrees in the agreement dialog, waits the
 * 800 ms and reaches MainActivity, whose first launch runs the acceleration page and its result;
 * once the result has shrunk, back leaves it for the home list, where the start ends. Each screen
 * it passes is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull("no launcher activity", launcher);
        ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        SplashActivity activity = splash.get();
        reached("splash", activity.getWindow().getDecorView());

        DialogFragment dialog = null;
        // Up to 100 rounds of 100 ms sleep and idle, about ten seconds in all, before the test
        // fails for want of the dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = (DialogFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("userAgreementPrivacyFragment");
        }
        assertNotNull("the agreement dialog did not show", dialog);
        Dialog window = dialog.getDialog();
        reached("agreement", window.getWindow().getDecorView());
        window.findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);

        // The splash's next screen is read from the shadow and built by hand from the same intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the splash opened no screen", next);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String shown = reachedMain(home, null);
        // Up to 300 rounds, each with 50 ms of real sleep and 100 ms of looper time. The screen is
        // saved only when the top page changes.
        for (int i = 0; i < 300 && !home.tabsInitialized; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            shown = reachedMain(home, shown);
        }
        assertTrue("the first launch did not reach the home tabs", home.tabsInitialized);
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        reached("main-result", home.getWindow().getDecorView());
        // Back closes the result page and leaves the home list, with no fragment on top.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertNull("a page is still over the home list", home.getTopFragment());
        reached("main-home", home.getWindow().getDecorView());
    }

    /** Saves MainActivity's screen when the page on top is not {@code last}; gives its name. */
    static String reachedMain(MainActivity home, String last) throws Exception {
        Fragment top = home.getTopFragment();
        // For example, no page gives "main", and an AppLockFragment on top gives
        // "main-AppLockFragment".
        String name = "main" + (top == null ? "" : "-" + top.getClass().getSimpleName());
        if (!name.equals(last)) {
            reached(name, home.getWindow().getDecorView());
        }
        return name;
    }

    static void reached(String name, View view) throws Exception {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // The width is the exact screen width, and the height may grow up to the screen height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a zero size, so an unmeasured view still yields a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached screen: " + name + " -> " + file.getPath());
    }
}
