/*
 * Robolectric tests that open the permission guide, the floating-window permission dialog, two
 * privacy screens and the update dialog through their start helpers, then check visible views,
 * finishing state, stored flags and analytics strings. setUp records every StatsReporter event
 * into events and sends Rx computation work to a hand-driven TestScheduler. It runs io and
 * main-thread work inline on the calling thread. tearDown undoes each of these so no test leaks
 * state into the next. Update-dialog closes arrive over EventBus into closes. Work loaded off the
 * main thread, such as Lottie compositions and downloads, is awaited by helpers that sleep for
 * real time and idle the main looper between checks.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.event.UpdateDialogClosedEvent;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.welravik.pro.mvp.view.activity.FloatGuideActivity;
import com.welravik.pro.mvp.view.activity.FloatPermissionDialogActivity;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;
import com.welravik.pro.mvp.view.activity.SecurityPrivacyActivity;
import com.welravik.pro.mvp.view.activity.UserPrivacyActivity;
import com.welravik.pro.update.AppUpdateDialog;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The permission guide, float-permission dialog, privacy screens and update dialog. */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest extends AppTestBase {

    /**
     * Every tracked analytics string, in arrival order; tests read the first or the last element,
     * so it is cleared before a new screen whenever a check indexes from 0.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled only by onClose; a count of exactly 1 shows one close event per dialog close.
     */
    private final List<Object> closes = new ArrayList<>();
    /**
     * Stands in for the computation scheduler, so delayed Rx work runs only on advanceTimeBy; a
     * test can check just before and just at a delay, such as 599 and 600 ms.
     */
    private final TestScheduler timer = new TestScheduler();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The recording listener keeps tracked strings and does nothing on flush; tearDown sets
        // the field back to null.
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String event) {
                events.add(event);
            }
        };
        // Computation work waits on timer, while io and main-thread work run at once on the
        // calling thread, so results are ready as soon as the triggering call returns.
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Needed for onClose to receive events; the default EventBus is shared by the whole
        // process, so tearDown must unregister or later tests would still feed this instance.
        EventBus.getDefault().register(this);
        // butterknife's click debounce is a static flag re-enabled by a post an earlier test may
        // have left unrun.
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Both plugin resets restore the default schedulers replaced in setUp.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        StatsReporter.listener = null;
        // Clears any upgrade info a test set, so a later MainActivity finds none and shows no
        // update dialog.
        Beta.setUpgradeInfo(null);
    }

    @Subscribe
    public void onClose(UpdateDialogClosedEvent event) {
        closes.add(event);
    }

    /**
     * Runs the main looper's tasks that are due now, without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets this app's mode for the given app-op number on the shadow AppOpsManager, keyed by its
     * own uid and package: MODE_ALLOWED when allowed is true, MODE_ERRORED otherwise.
     */
    private void miuiOp(int op, boolean allowed) {
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(op, Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /**
     * Each call consumes one intent: start queues it on the application, getNextStartedActivity
     * pops it, and setup takes the new activity through create, start and resume.
     */
    private PermissionGuideActivity guide() {
        PermissionGuideActivity.start(app, "appLock");
        return Robolectric.buildActivity(PermissionGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(PermissionGuideActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Polls up to 100 times with a 20 ms sleep, about 2 s in all, idling the looper so a
     * composition loaded elsewhere can be delivered; it fails with a message if none arrives.
     */
    private static void awaitComposition(LottieAnimationView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getComposition() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("animation did not load", view.getComposition());
    }

    @Test
    public void permissionGuideShowsTheGuideTheBrandChecksPickAndClosesOnClick() throws Exception {
        // On Xiaomi both permissions count as not granted, whatever the phone holds: the full guide.
        ShadowBuild.setManufacturer("Xiaomi");
        // Both ops are set to allowed, so the full layout that follows can come only from the
        // manufacturer check, not from these modes.
        miuiOp(10021, true);
        miuiOp(10020, true);
        PermissionGuideActivity screen = guide();
        assertFalse(shown(screen, R.id.layout_permission_guide_partial));
        assertTrue(shown(screen, R.id.layout_permission_guide_full));
        awaitComposition(screen.animXiaomiFull);
        // The last event is read because other events may be tracked before the guide's one.
        assertTrue(events.get(events.size() - 1).contains("background_show|lock_screen"));

        // The list is cleared so that index 0 below is the first event of the second screen.
        ShadowBuild.setManufacturer("OPPO");
        events.clear();
        screen = guide();
        assertTrue(shown(screen, R.id.layout_permission_guide_oppo));
        awaitComposition(screen.animOppo);
        // The prefix and suffix checks leave the middle of the bracketed list unchecked.
        assertTrue(events.get(0).startsWith("guideAnimationShow [permissionguideEntrance, appLock, permissionItem, "));
        assertTrue(events.get(0).endsWith(", phoneBrand, oppo]"));

        ((View) screen.layoutOppoGuide.getParent()).performClick();
        // The click goes to the parent of the guide layout and must finish the screen.
        assertTrue(screen.isFinishing());
    }

    /**
     * The force extra is added to the popped intent after start, so the flag reaches the activity
     * only when a test asks for it; the controller is returned so tests can drive pause and
     * resume.
     */
    private ActivityController<FloatPermissionDialogActivity> floatDialog(boolean force) {
        FloatPermissionDialogActivity.start(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (force) {
            intent.putExtra("force", true);
        }
        return Robolectric.buildActivity(FloatPermissionDialogActivity.class, intent).setup();
    }

    @Test
    public void forcedFloatDialogHidesCloseAndIgnoresBack() {
        FloatPermissionDialogActivity forced = floatDialog(true).get();
        // A forced dialog hides close; back and a click on the hidden view must then leave it
        // open.
        assertEquals(View.GONE, forced.mCloseView.getVisibility());
        forced.onBackPressed();
        forced.mCloseView.performClick();
        assertFalse(forced.isFinishing());
        assertEquals("speedCleaningPopWindowShow [floatingPageEntrance, main]", events.get(0));

        // Runs the tasks the forced dialog's clicks left queued, before the plain dialog is built
        // and clicked.
        idle();
        FloatPermissionDialogActivity plain = floatDialog(false).get();
        assertEquals(View.VISIBLE, plain.mCloseView.getVisibility());
        plain.mCloseView.performClick();
        assertTrue(plain.isFinishing());
    }

    @Test
    public void openButtonSendsToSettingsThenGuideAndLaterResumeClosesOncePermissionHeld() {
        ActivityController<FloatPermissionDialogActivity> controller = floatDialog(false);
        FloatPermissionDialogActivity dialog = controller.get();
        // The positive button tracks its click, stores the requested flag, opens overlay settings,
        // and later starts the guide screen.
        dialog.tvPositive.performClick();
        assertTrue(events.contains("speedCleaningPopOpenButtonClick [floatingPageEntrance, setting]"));
        assertTrue(ConfigStore.getInstance().getBoolean("float_permission_requested", false));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        // The guide starts 300 ms after the click: nothing at 299 ms, then FloatGuideActivity
        // after one more millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(299, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals(FloatGuideActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Pausing and resuming acts as the return from settings; without the permission, the
        // result event reports false and the dialog stays.
        controller.pause().resume();
        assertTrue(events.contains("floatSetResult [success, false, floatingPageEntrance, setting]"));
        assertFalse(dialog.isFinishing());
        // After permission is granted, the close check runs on the computation scheduler: still
        // open at 599 ms, finishing at 600 ms, with the granted flag and a true result stored.
        ShadowSettings.setCanDrawOverlays(true);
        timer.advanceTimeBy(599, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isFinishing());
        timer.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isFinishing());
        assertTrue(ConfigStore.getInstance().getBoolean("float_permission_granted", false));
        assertTrue(events.contains("floatSetResult [success, true, floatingPageEntrance, setting]"));
    }

    @Test
    public void privacyScreensShowTheirPagesAndBackCloses() throws Exception {
        SecurityPrivacyActivity.start(app);
        SecurityPrivacyActivity security = Robolectric.buildActivity(SecurityPrivacyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = security.findViewById(R.id.webview_security_privacy);
        // The shadow WebView records the last loaded URL; the next line confirms the asset exists
        // and is not empty.
        assertEquals("file:///android_asset/privacy_zhence.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(app.getAssets().open("privacy_zhence.html").available() > 0);
        security.findViewById(R.id.iv_security_privacy_back).performClick();
        assertTrue(security.isFinishing());

        UserPrivacyActivity.start(app);
        UserPrivacyActivity user = Robolectric.buildActivity(UserPrivacyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The title is compared with a string resource fetched by its numeric id.
        assertEquals(app.getString(2131689735),
                ((TextView) user.findViewById(R.id.tv_browser_title)).getText().toString());
        assertEquals(View.VISIBLE, user.findViewById(R.id.tv_browser_title).getVisibility());
        user.findViewById(R.id.iv_browser_back).performClick();
        assertTrue(user.isFinishing());
    }

    /**
     * Builds an UpgradeInfo with fixed title and feature text plus the given type and URL, and
     * hands it to Beta so the next MainActivity finds it.
     */
    private UpgradeInfo upgrade(int type, String url) {
        UpgradeInfo info = new UpgradeInfo();
        info.title = "新版本 2.0";
        info.newFeature = "修复问题";
        info.upgradeType = type;
        info.apkUrl = url;
        Beta.setUpgradeInfo(info);
        return info;
    }

    /**
     * Builds a fresh MainActivity and idles so its fragment transaction commits; it returns the
     * dialog's view, or null when no fragment tagged updateDialog was added.
     */
    private View updateDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("updateDialog");
        return dialog == null ? null : ((AppUpdateDialog) dialog).getView();
    }

    /**
     * Polls up to 200 times with a 20 ms sleep, about 4 s, for the download button's label; it
     * returns the final label either way, so a timeout shows the actual text in the assertion.
     */
    private static String awaitButton(View view, String until) throws InterruptedException {
        TextView button = view.findViewById(R.id.tv_download);
        for (int i = 0; i < 200 && !until.equals(button.getText().toString()); i++) {
            Thread.sleep(20);
            idle();
        }
        return button.getText().toString();
    }

    @Test
    public void updateDialogShowsUpgradeDownloadsAndCloses() throws Exception {
        // A 20000-byte temp file served by a file URI lets the download run without a network; the
        // progress bar ends at 20000, the byte count.
        File apk = File.createTempFile("upgrade", ".apk");
        apk.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[20000]);
        }
        // With type 1 the close view is clickable, as used at the end of this test.
        upgrade(1, apk.toURI().toString());
        View view = updateDialog();
        assertEquals("新版本 2.0", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("修复问题", ((TextView) view.findViewById(R.id.tv_new_feature)).getText().toString());
        view.findViewById(R.id.tv_download).performClick();
        assertEquals("下载完成,点击安装", awaitButton(view, "下载完成,点击安装"));
        assertEquals("100%", ((TextView) view.findViewById(R.id.tv_download_percent)).getText().toString());
        assertEquals(20000, ((ProgressBar) view.findViewById(R.id.pb_download)).getProgress());
        assertEquals(View.GONE, view.findViewById(R.id.rv_progress_layout).getVisibility());

        // Idling runs the posted close; one close event must arrive and the dialog's window must
        // be detached.
        view.findViewById(R.id.iv_close).performClick();
        idle();
        assertEquals(1, closes.size());
        assertFalse(((View) view.getParent()).isAttachedToWindow());
    }

    @Test
    public void updateDialogFailureForcedUpgradeAndNoUpgrade() throws Exception {
        // No upgrade info is set yet, so MainActivity adds no dialog and the helper returns null.
        assertNull(updateDialog());

        // Type 2 hides the close view; a file URI to a path that does not exist makes the download
        // fail, turning the button to its retry label and showing a toast.
        upgrade(2, new File("/nonexistent/upgrade.apk").toURI().toString());
        View view = updateDialog();
        assertEquals(View.GONE, view.findViewById(R.id.iv_close).getVisibility());
        view.findViewById(R.id.tv_download).performClick();
        assertEquals("重新下载", awaitButton(view, "重新下载"));
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
    }
}
