/*
 * Starts SplashActivity from the launcher intent and follows each path it can take. On a first run
 * the loading bar shows, and after the timer or a StrategyAfterActiveEvent the agreement dialog
 * appears; its agree button stores "Agree" and leads to MainActivity. A later run with the
 * agreement stored goes straight to MainActivity, and back is ignored. RxJava's io work runs at
 * once on the calling thread, and computation delays wait on a test clock that moves only when a
 * test advances it.
 */
package com.welravik.pro;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.ActionBarDrawerToggle.event.StrategyAfterActiveEvent;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.view.View;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.activity.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends AppTestBase {
    /**
     * Computation-scheduler delays fire only when a test calls advanceTimeBy on this clock.
     */
    private final TestScheduler timer = new TestScheduler();

    @Before
    public void setUp() {
        // Trampoline runs io work on the calling thread before the call returns, so its results
        // are in place before the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers so the replacements do not carry into other test
        // classes.
        RxJavaPlugins.reset();
    }

    private SplashActivity launch() {
        // Uses the package's launcher intent so the activity starts as it would from the home
        // screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welravik.pro");
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private DialogFragment agreementDialog(SplashActivity splash) {
        // Gives null while the agreement dialog is not shown.
        return (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("userAgreementPrivacyFragment");
    }

    @Test
    public void firstRunShowsTimerThenAgreementThenOpensMain() {
        SplashActivity splash = launch();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.progress_bar_loading).getVisibility());
        assertNull(agreementDialog(splash));

        // The dialog was absent before this point, so the 4 s on the test clock is what brings it;
        // the following idle runs the fragment work the timer posted to the main thread.
        timer.advanceTimeBy(4000, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = agreementDialog(splash);
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.tv_agree).performClick();
        assertEquals("Agree", AppSettings.getUserAgreement());

        // Delayed main-looper work up to 800 ms runs before the test checks whether MainActivity
        // was started.
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Builds MainActivity from the intent the splash sent, which shows that this intent can
        // start it.
        assertNotNull(Robolectric.buildActivity(MainActivity.class, next).setup().get());
    }

    @Test
    public void strategyEventBeforeTheTimerTakesOverTheFirstRun() {
        SplashActivity splash = launch();
        // The event is posted without advancing the clock, so the dialog found below can only come
        // from the event.
        EventBus.getDefault().post(new StrategyAfterActiveEvent());
        shadowOf(Looper.getMainLooper()).idle();
        agreementDialog(splash).getDialog().findViewById(R.id.tv_agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunWithAgreementStoredSkipsTimerAndDialog() {
        // Stores the state an earlier run leaves behind: first run marked done and the agreement
        // already given.
        AppSettings.markFirstRunDone();
        AppSettings.setUserAgreement("Agree");
        SplashActivity splash = launch();
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        assertNull(agreementDialog(splash));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnSplashDoesNothing() {
        SplashActivity splash = launch();
        // Back must neither finish the splash nor start another activity.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
