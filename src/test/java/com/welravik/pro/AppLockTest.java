package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.event.PackageChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.manager.LockScreenManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wangnan.library.GestureLockView;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;
import com.welravik.pro.mvp.view.fragment.AppLockCheckPasswordFragment;
import com.welravik.pro.mvp.view.fragment.AppLockFragment;
import com.welravik.pro.mvp.view.fragment.AppLockRecommendFragment;
import com.welravik.pro.mvp.view.fragment.AppLockSetPasswordFragment;
import com.welravik.pro.service.AppLockService;
import com.welravik.pro.widget.AppLockPasswordView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/**
 * Robolectric tests of the app lock: the recommend page, pattern setting, the locked-app list, the
 * password check and AppLockService's lock screen. setUp resets the static singletons, installs
 * two launcher apps and grants both permissions. Each test then drives fragments inside one
 * MainActivity through show, draw and clickRow. Background work runs inline on the trampoline
 * scheduler, and timed checks are advanced with idleFor on the main looper. The lock screen is
 * driven by fake usage events from foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest extends AppTestBase {

    /**
     * Two fake packages registered as launcher apps in setUp. Their labels "Alpha" and "Beta" are
     * what the pages list.
     */
    private static final String ALPHA = "com.example.alpha";
    private static final String BETA = "com.example.beta";

    private Context context;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * Time of the last fake usage event. It only grows within a test.
     */
    private long eventTime;

    @Before
    public void setUp() throws Exception {
        // Schedulers.io() work runs at once on the calling thread, so app lists are loaded before
        // the next assertion.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        // These statics outlive a test, so clearing them stops a foreground package or lock screen
        // leaking from the previous test.
        AppLockManager.foregroundPackage = null;
        LockScreenManager.instance = null;
        install(ALPHA, "Alpha");
        install(BETA, "Beta");
        setPermissions(true, true);
    }

    @After
    public void tearDown() {
        // Undoes the scheduler hook, including the TestScheduler that
        // pauseBeforeTheListLoadsKeepsStoredLocks installs.
        RxJavaPlugins.reset();
    }

    /**
     * Registers a launcher activity in the shadow package manager, so a launcher-intent query
     * returns this package with the given label.
     */
    private void install(String pkg, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.name = label;
        app.nonLocalizedLabel = label;
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = app;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
    }

    /**
     * Overlay permission comes from ShadowSettings. Usage access is the app-op mode for this app's
     * uid and package, and IGNORED counts as not granted.
     */
    private void setPermissions(boolean overlay, boolean usage) {
        ShadowSettings.setCanDrawOverlays(overlay);
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private void foreground(String pkg) {
        // The max keeps each event strictly later than the last, even when the clock has not
        // moved. For example, with eventTime 5000 and clock 5050, max(5001, 4950) gives 5001.
        eventTime = Math.max(eventTime + 1, ShadowSystem.currentTimeMillis() - 100); // the clock the app reads
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(pkg, eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private boolean lockServiceStarted() {
        // Looks for an AppLockService start among all services the application has been asked to
        // start.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (new ComponentName(context, AppLockService.class).equals(intent.getComponent())) {
                return true;
            }
        }
        return false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    private <T extends Fragment> T show(T page) {
        // MainActivity is built once per test, so later pages stack on the same back stack.
        if (activity == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            activity = controller.get();
        }
        activity.startFragment(null, page);
        // Lets the fragment transaction commit, so the page has its view.
        idle();
        return page;
    }

    private Fragment top() {
        // Idles first, so clicks that replace pages have committed before the top is read.
        idle();
        return activity.getTopFragment();
    }

    /** Drags over the points of the pattern (digits 0-8, row by row) and lifts. */
    private static void draw(GestureLockView view, String pattern) {
        if (view.getWidth() == 0) {
            // An unlaid view has zero size. A 900 by 900 layout gives 300 px cells.
            view.layout(0, 0, 900, 900);
        }
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            int p = pattern.charAt(i) - '0';
            // For example, p = 5 gives column 2 and row 1, so x = 750 and y = 450 with 300 px
            // cells.
            x = (p % 3 + 0.5f) * cell;
            y = (p / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // Lifting at the last point ends the gesture, and idle runs whatever the view posts in
        // response.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The exact width and unspecified height make every row lay out. Without that,
        // findViewHolderForAdapterPosition could return null for an off-screen row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String str(int id, Object... args) {
        return context.getString(id, args);
    }

    // Job 1: recommend page lists the apps, counts the picked ones, saves them and moves on.
    @Test
    public void recommendPicksAppsAndGoesToSetPassword() {
        // Beta is stored as locked beforehand, so it starts picked and the title is formatted with
        // a count of 1.
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(BETA)));
        AppLockRecommendFragment page = show(AppLockRecommendFragment.newInstance());
        View root = page.getView();
        assertEquals(str(2131689543, 1), text(root, R.id.tvRecommendTitle));
        assertEquals(2, page.mRvAppList.getAdapter().getItemCount());
        assertEquals("Alpha", page.apps.get(0).getAppName());

        clickRow(page.mRvAppList, 1); // unpick Beta: nothing picked
        root.findViewById(R.id.tvBtn).performClick();
        idle();
        // With nothing picked, the button only shows a toast and the page stays on top.
        assertEquals(str(2131689770), ShadowToast.getTextOfLatestToast());
        assertSame(page, top());

        clickRow(page.mRvAppList, 0); // pick Alpha
        root.findViewById(R.id.tvBtn).performClick();
        idle();
        assertTrue(top() instanceof AppLockSetPasswordFragment);
        // Saving replaces the stored set, so unpicking Beta also unlocks it.
        assertTrue(AppLockManager.getInstance().isPackageLocked(ALPHA));
        assertFalse(AppLockManager.getInstance().isPackageLocked(BETA));
    }

    // Job 1: the permission panel reads each permission, opens the settings, hides when both are held.
    @Test
    public void recommendPermissionPanelFollowsPermissions() {
        // Both permissions start missing, so both buttons show the same not-granted text.
        setPermissions(false, false);
        AppLockRecommendFragment page = show(AppLockRecommendFragment.newInstance());
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());
        assertEquals(str(2131689700), page.mTvPermission1.getText().toString());
        assertEquals(str(2131689700), page.mTvPermission2.getText().toString());

        ShadowActivity shadow = shadowOf(activity);
        page.mTvPermission1.performClick();
        idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadow.getNextStartedActivity().getAction());
        page.mTvPermission2.performClick();
        idle();
        // the guide is started last, so it is on top of the usage-access settings
        assertEquals(new ComponentName(activity, PermissionGuideActivity.class),
                shadow.getNextStartedActivity().getComponent());
        // The usage-settings intent is kept so its result can be delivered back later.
        Intent usageSettings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usageSettings.getAction());

        setPermissions(true, false);
        // Resuming schedules a permission check, which idleFor then runs.
        controller.pause().resume(); // back from the overlay settings
        idleFor(1000); // the check one second after resume
        assertEquals(str(2131689702), page.mTvPermission1.getText().toString());
        assertEquals(View.VISIBLE, page.mLayoutPermission.getVisibility());

        // Clears earlier service starts, so the check below sees only the start caused by the new
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        setPermissions(true, true);
        // Even a cancelled result re-reads the permissions. Usage access is now held, so the panel
        // hides.
        shadow.receiveResult(usageSettings, Activity.RESULT_CANCELED, null);
        assertEquals(str(2131689702), page.mTvPermission2.getText().toString());
        assertEquals(View.GONE, page.mLayoutPermission.getVisibility());
        // usage access newly granted starts the monitor
        assertTrue(lockServiceStarted());
    }

    // Reloading on a package change counts the picked apps afresh.
    @Test
    public void recommendReloadCountsPickedAppsOnce() {
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(ALPHA, BETA)));
        AppLockRecommendFragment page = show(AppLockRecommendFragment.newInstance());
        // The event makes the page load its app list again.
        EventBus.getDefault().post(new PackageChangedEvent());
        idle();
        assertEquals(str(2131689543, 2), text(page.getView(), R.id.tvRecommendTitle));
        // If the first load's picks were kept and added to, the count would be 4.
        assertEquals(2, page.selectedCount);
    }

    // Job 2: pattern rules, confirmation and saving.
    @Test
    public void setPasswordNeedsFourPointsAndTheSamePatternTwice() {
        AppLockSetPasswordFragment page = show(AppLockSetPasswordFragment.newInstance());
        GestureLockView glv = page.mLockView;

        // Three points are too few: a toast shows and the confirmation text stays hidden.
        draw(glv, "012");
        assertEquals(str(2131689538), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.mTvDesc.getVisibility());

        // The first valid pattern shows the description text and waits for it to be drawn again.
        draw(glv, "0125");
        assertEquals(View.VISIBLE, page.mTvDesc.getVisibility());

        draw(glv, "0124");
        assertEquals(str(2131689537), ShadowToast.getTextOfLatestToast());
        // A mismatch stores nothing, so app lock is still off.
        assertTrue(AppLockManager.getInstance().isAppLockDisabled());

        // The matching repeat saves the pattern, turns app lock on and opens the app list.
        draw(glv, "0125");
        assertEquals("0125", AppLockManager.getInstance().getPassword());
        assertFalse(AppLockManager.getInstance().isAppLockDisabled());
        assertTrue(top() instanceof AppLockFragment);
    }

    // createVerifyFragment: recommend page without a password, the password check with one.
    @Test
    public void verifyPageDependsOnStoredPassword() {
        assertTrue(AppLockFragment.createVerifyFragment() instanceof AppLockRecommendFragment);
        AppLockManager.getInstance().setPassword("0125");
        assertTrue(AppLockFragment.createVerifyFragment() instanceof AppLockCheckPasswordFragment);
        // After disabling, the recommend page comes back even though a password was set.
        AppLockManager.getInstance().disableAppLock();
        assertTrue(AppLockFragment.createVerifyFragment() instanceof AppLockRecommendFragment);
    }

    // Job 3: app list with locked states, check-all, row flips, panel, saving on back.
    @Test
    public void appListFlipsSavesAndReloads() {
        AppLockManager.getInstance().setPassword("0125");
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(ALPHA)));
        AppLockFragment page = show(AppLockFragment.newInstance());
        View root = page.getView();
        assertEquals(2, page.appItems.size());
        // Row 0 is Alpha and row 1 is Beta, matching the stored set.
        assertTrue(page.appItems.get(0).isLocked());
        assertFalse(page.appItems.get(1).isLocked());
        assertFalse(page.allChecked);

        clickRow(page.mRvAppList, 1);
        assertTrue(page.appItems.get(1).isLocked());
        // Pausing saves the flipped rows.
        controller.pause().resume();
        assertTrue(AppLockManager.getInstance().isPackageLocked(BETA));

        root.findViewById(R.id.iv_checkall).performClick();
        idle();
        assertTrue(page.allChecked);
        // A second click clears every row.
        root.findViewById(R.id.iv_checkall).performClick();
        idle();
        assertFalse(page.appItems.get(0).isLocked());
        assertFalse(page.appItems.get(1).isLocked());

        root.findViewById(R.id.iv_setting).performClick();
        idle();
        assertEquals(View.VISIBLE, page.mViewCloseAppLock.getVisibility());
        long t = SystemClock.uptimeMillis();
        // A touch down on the mask closes the panel and hides the mask.
        page.mMaskView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, page.mViewCloseAppLock.getVisibility());
        assertEquals(View.GONE, page.mMaskView.getVisibility());

        // The system tells the running app lock of the new app.
        Robolectric.buildService(AppLockService.class).create();
        install("com.example.gamma", "Gamma");
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")));
        idle();
        assertEquals(3, page.appItems.size());
        // Row 1 is locked again after the check-all clearing, so the reload takes the set saved at
        // the pause and not the cleared rows.
        assertTrue(page.appItems.get(1).isLocked());

        clickRow(page.mRvAppList, 0);
        // Back pops the page and saves the rows: Alpha was just unpicked, Beta stays locked and
        // the new Gamma is not locked.
        activity.onBackPressed();
        assertFalse(page.isAdded());
        assertFalse(AppLockManager.getInstance().isPackageLocked(ALPHA));
        assertTrue(AppLockManager.getInstance().isPackageLocked(BETA));
        assertFalse(AppLockManager.getInstance().isPackageLocked("com.example.gamma"));
    }

    // Job 3: leaving before the list has loaded keeps the stored locks.
    @Test
    public void pauseBeforeTheListLoadsKeepsStoredLocks() {
        // A TestScheduler that is never advanced keeps the list from ever loading. Pausing must
        // then leave the stored set alone instead of saving an empty list.
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        AppLockManager.getInstance().setPassword("0125");
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(ALPHA)));
        show(AppLockFragment.newInstance());
        controller.pause();
        assertTrue(AppLockManager.getInstance().isPackageLocked(ALPHA));
    }

    // Job 3 + 4: "close app lock" asks the password in close mode; the right one disables app lock.
    @Test
    public void closeAppLockAsksPasswordThenDisables() {
        AppLockManager.getInstance().setPassword("0125");
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(ALPHA)));
        AppLockFragment page = show(AppLockFragment.newInstance());
        page.getView().findViewById(R.id.ll_close_applock).performClick();
        idle();
        Fragment check = top();
        assertTrue(check instanceof AppLockCheckPasswordFragment);
        // The page is opened in close mode and not in open mode.
        assertEquals(AppLockCheckPasswordFragment.ACTION_TYPE_CLOSE, ((AppLockCheckPasswordFragment) check).actionType);

        AppLockPasswordView pass = ((AppLockCheckPasswordFragment) check).mAppLockPasswordView;
        // A wrong pattern keeps the check page up.
        draw(pass.gestureView, "0124");
        assertTrue(check.isAdded());
        draw(pass.gestureView, "0125");
        assertTrue(AppLockManager.getInstance().isAppLockDisabled());
        assertFalse(check.isAdded());
        // With app lock disabled, the verify page falls back to the recommend page.
        assertTrue(AppLockFragment.createVerifyFragment() instanceof AppLockRecommendFragment);
    }

    // Job 4: open mode shows the app list on the right gesture; the permission panel shows until both are held.
    @Test
    public void checkPasswordOpensListAndShowsPermissionPanel() {
        AppLockManager.getInstance().setPassword("0125");
        // Overlay is held but usage access is not, so the panel shows with one granted and one
        // missing button.
        setPermissions(true, false);
        AppLockCheckPasswordFragment page = show(AppLockCheckPasswordFragment.newInstance());
        assertNotNull(page.permissionView);
        assertEquals(View.VISIBLE, page.permissionView.getVisibility());
        assertEquals(str(2131689702), page.sysPermissionButton.getText().toString());
        assertEquals(str(2131689700), page.usageAccessButton.getText().toString());

        setPermissions(true, true);
        // The periodic check sees both permissions and hides the panel.
        idleFor(1000);
        assertEquals(View.GONE, page.permissionView.getVisibility());

        draw(page.mAppLockPasswordView.gestureView, "0125");
        assertTrue(top() instanceof AppLockFragment);
        // Open mode shows the list and leaves app lock on.
        assertFalse(AppLockManager.getInstance().isAppLockDisabled());
    }

    // Job 4: close leaves the page.
    @Test
    public void checkPasswordCloseLeaves() {
        AppLockManager.getInstance().setPassword("0125");
        AppLockCheckPasswordFragment page = show(AppLockCheckPasswordFragment.newInstance());
        // setUp grants both permissions, so the panel is never created.
        assertNull(page.permissionView);
        // The test takes the password view's third child as the close control.
        View close = page.mAppLockPasswordView.getChildAt(2);
        close.performClick();
        idle();
        assertFalse(page.isAdded());
    }

    // Job 5: the service locks a locked app in the foreground; the right gesture lets it through.
    @Test
    public void serviceShowsLockScreenOverLockedApp() {
        AppLockManager.getInstance().setPassword("0125");
        AppLockManager.getInstance().saveLockedPackages(new HashSet<>(Arrays.asList(ALPHA)));
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Starting MainActivity starts AppLockService.
        show(AppLockRecommendFragment.newInstance()); // starts MainActivity
        assertTrue(lockServiceStarted());
        ServiceController<AppLockService> service = Robolectric.buildService(AppLockService.class).create().startCommand(0, 1);
        LockScreenManager lock = LockScreenManager.getInstance();

        foreground(ALPHA);
        // The service checks the foreground app on a one-second cycle, and the locked package gets
        // the lock screen.
        idleFor(1000);
        assertNotNull(lock.lockView);
        assertEquals(ALPHA, lock.lockedPackage);

        // A wrong pattern keeps the lock screen. The right one removes it.
        draw(lock.lockView.gestureView, "0124");
        assertNotNull(lock.lockView);
        draw(lock.lockView.gestureView, "0125");
        assertNull(lock.lockView);
        idleFor(1000);
        // The unlocked app is not asked again while it stays in front.
        assertNull(lock.lockView); // let through while it stays in front

        foreground(BETA);
        idleFor(1000);
        assertNull(lock.lockView);
        // Moving to Beta ends the pass, so Alpha is locked again when it comes back.
        foreground(ALPHA);
        idleFor(1000);
        assertNotNull(lock.lockView); // asked again after leaving

        // The app's own package is never covered by the lock screen.
        foreground(context.getPackageName());
        idleFor(1000);
        assertNull(lock.lockView);

        foreground(ALPHA);
        AppLockManager.getInstance().disableAppLock(); // app lock disabled
        // With app lock disabled, Alpha in front gets no lock screen.
        idleFor(1000);
        assertNull(lock.lockView);

        service.destroy();
        // Destroying the service must remove the pending check from its handler.
        assertFalse(service.get().handler.hasCallbacks(service.get().lockCheckTask));
    }
}
