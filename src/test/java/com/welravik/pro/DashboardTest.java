/*
 * Exercises the cleaner dashboard, MainActivity's third page, together with the pages and dialogs
 * it opens. The h1200dp screen is tall enough for the grid to lay out all seven cards. Each test
 * builds a fresh activity with the first-run and agreement flags set and the manufacturer reset,
 * and it captures stats events into a list that logged() searches. The main looper is drained by
 * hand with idle(), and await() polls it for work done on background threads. MainPageFragment
 * statics and ConfigStore keys are written directly to choose which banner, dialog or card state
 * the page shows.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.event.AutoPermissionChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.OpenFunctionEvent;
import android.support.v7.app.ActionBarDrawerToggle.format.SizeFormatter;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.DateUtils;
import android.view.View;
import android.widget.Toast;

import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.bean.FunctionBean;
import com.welravik.pro.bean.event.IsAcceptWritePermission;
import com.welravik.pro.bean.event.IsAppBackEvent;
import com.welravik.pro.bean.event.ShowPermissionGuideEvent;
import com.welravik.pro.mvp.view.activity.AppManagerActivity;
import com.welravik.pro.mvp.view.activity.PermissionGuideActivity;
import com.welravik.pro.mvp.view.fragment.AfterPermissionCheckDialogFragment;
import com.welravik.pro.mvp.view.fragment.AppLockRecommendFragment;
import com.welravik.pro.mvp.view.fragment.DeepCleanDialog;
import com.welravik.pro.mvp.view.fragment.DeepCleanFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.GarbageCleaningFragment;
import com.welravik.pro.mvp.view.fragment.IfOpenPermissionDialog;
import com.welravik.pro.mvp.view.fragment.MainPageFragment;
import com.welravik.pro.mvp.view.fragment.MainPageFragment2;
import com.welravik.pro.mvp.view.fragment.PermissionGuideDialog;
import com.welravik.pro.mvp.view.fragment.PermissionHelpFragment;
import com.welravik.pro.mvp.view.fragment.PhoneAccelerationFragment;
import com.welravik.pro.mvp.view.fragment.PhoneCoolingFragment;
import com.welravik.pro.mvp.view.fragment.SettingsPageFragment;
import com.welravik.pro.mvp.view.fragment.VideoCleanFragment;
import com.welravik.pro.mvp.view.fragment.WXCleanerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The cleaner dashboard: MainPageFragment and its dialogs, MainPageFragment2, deep clean. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DashboardTest extends AppTestBase {
    /**
     * One minute in milliseconds, used to place stored times on either side of the 20-minute
     * windows.
     */
    static final long MIN = 60000L;

    /**
     * The name of every stats event tracked during the test, in order.
     */
    final List<String> events = new ArrayList<>();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        AppSettings.setUserAgreement("Agree");
        // These statics outlive the activity, so each test starts with the permission popup
        // allowed and no finish-clean animation pending.
        MainPageFragment.sShowPermissionPopup = true;
        MainPageFragment.sShowFinishClean = false;
        // Resets the brand, which several tests change to pick the per-brand dialogs.
        ShadowBuild.setManufacturer("Google");
        // Replaces the static listener so that tracked events land in events. tearDown sets it
        // back to null.
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String event) {
                events.add(event);
            }
        };
        // Clears sticky events from the bus before the page registers, so only the ones a test
        // posts itself are delivered.
        EventBus.getDefault().removeAllStickyEvents();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Runs queued main-looper work before the activity goes through pause, stop and destroy.
        idle();
        controller.pause().stop().destroy();
        StatsReporter.listener = null;
    }

    void idle() {
        // Runs every main-looper task that is due now. Unlike idleFor, it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the looper until the background work behind cond has reported. */
    void await(BooleanSupplier cond) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds of real time. The final assert fails the
        // test if cond never held.
        for (int i = 0; i < 250 && !cond.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    <T extends Fragment> T show(T page) {
        // Pushes page over the current top page, which is null when no page is open, and runs what
        // that posts.
        activity.startFragment(activity.getTopFragment(), page);
        idle();
        return page;
    }

    /** The dashboard: MainActivity's third page. */
    MainPageFragment page() {
        return (MainPageFragment) activity.fragments.get(2);
    }

    Fragment top() {
        return activity.getTopFragment();
    }

    void close() {
        activity.closeFragment(top());
        idle();
    }

    /**
     * True when a single tracked event contains every part. With no parts, any event matches; with
     * no events, the result is false.
     */
    boolean logged(String... parts) {
        for (String event : events) {
            boolean all = true;
            for (String part : parts) {
                all &= event.contains(part);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes size zero bytes at a path under external storage and creates its folders. The
     * dashboard's scans then find the file.
     */
    static File junk(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Finds the card by function id rather than by position and clicks its laid-out view. A card
     * outside the laid-out range would give a null view and a NullPointerException.
     */
    void tap(MainPageFragment page, int functionId) {
        for (int i = 0; i < page.functionList.size(); i++) {
            if (page.functionList.get(i).getFunctionId() == functionId) {
                page.recyclerFunction.getLayoutManager().findViewByPosition(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no card " + functionId);
    }

    // Job 1: the presenter's function list fills the grid and each card opens its screen.
    @Test
    public void gridOpensEachFunction() {
        MainPageFragment page = page();
        List<Integer> ids = new ArrayList<>();
        for (FunctionBean bean : page.functionList) {
            ids.add(bean.getFunctionId());
        }
        // The grid keeps this order. The table below pairs each id with the page its card opens.
        assertEquals(Arrays.asList(1002, 1001, 1003, 1008, 1005, 1006, 1007), ids);
        assertEquals(7, page.recyclerFunction.getChildCount());

        // 1005 and 1007 start activities instead of pages, so they are checked separately after
        // the loop.
        Object[][] pages = {{1002, PhoneAccelerationFragment.class}, {1001, WXCleanerFragment.class},
                {1003, PhoneCoolingFragment.class}, {1006, AppLockRecommendFragment.class}, {1008, VideoCleanFragment.class}};
        for (Object[] row : pages) {
            tap(page, (Integer) row[0]);
            assertTrue(row[0] + " opens " + top(), ((Class<?>) row[1]).isInstance(top()));
            // Each opened page is closed so that the next tap starts from the dashboard again.
            close();
        }
        tap(page, 1005);
        assertEquals(AppManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Leaving for another activity also sets the page's matching back-from flag.
        assertTrue(page.backFromAppManager);
        tap(page, 1007);
        assertEquals("android.settings.INTERNAL_STORAGE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(page.backFromStorageSettings);
    }

    // Job 2: the cards follow the stored states, with the 20-minute windows of speed-up and cooling.
    @Test
    public void cardsFollowStoredStates() {
        MainPageFragment page = page();
        // Positions 0 to 3 follow the order checked above: speed-up, chat clean, cooling and
        // video.
        FunctionBean speed = page.functionList.get(0);
        FunctionBean wx = page.functionList.get(1);
        FunctionBean cool = page.functionList.get(2);
        FunctionBean video = page.functionList.get(3);

        // 19 minutes ago falls inside the 20-minute window, so the speed-up and cooling cards both
        // count as done.
        ConfigStore.getInstance().putLong("speed_up_time", System.currentTimeMillis() - 19 * MIN);
        ConfigStore.getInstance().putLong("cool_down_time", System.currentTimeMillis() - 19 * MIN);
        ConfigStore.getInstance().putBoolean("wechat_cleaned", true);
        // 5 MiB of video junk does not turn the video card red, but the 20 MiB set below does.
        AppSettings.setVideoJunkSize(5 * 1024 * 1024f);
        // refreshCards(false) rewrites the same bean objects from the store, so the references
        // taken above see the new values in place.
        page.refreshCards(false);
        String optimized = speed.getDesc();
        assertFalse(speed.isIfRed() || cool.isIfRed() || wx.isIfRed() || video.isIfRed());

        // 21 minutes ago has left the window, so the speed-up text changes from its optimized
        // wording.
        ConfigStore.getInstance().putLong("speed_up_time", System.currentTimeMillis() - 21 * MIN);
        ConfigStore.getInstance().putLong("cool_down_time", System.currentTimeMillis() - 21 * MIN);
        ConfigStore.getInstance().putBoolean("wechat_cleaned", false);
        AppSettings.setVideoJunkSize(20 * 1024 * 1024f);
        page.refreshCards(false);
        assertNotEquals(optimized, speed.getDesc());
        // The 75% comes from AppTestBase's memory info: 3 GiB used of 4 GiB.
        assertTrue(speed.getDesc().contains("75%"));
        assertTrue(speed.isIfRed() && cool.isIfRed() && wx.isIfRed() && video.isIfRed());
        assertTrue(video.getDesc().contains(SizeFormatter.format(20 * 1024 * 1024.0)));

        // A negative stored size also leaves the video card red.
        AppSettings.setVideoJunkSize(-1f);
        page.refreshCards(false);
        assertTrue(video.isIfRed());
    }

    // Job 2: the junk total is stored only once both scans have reported.
    @Test
    public void junkTotalStoredOnceBothScansReport() throws Exception {
        // a.log and the cached c.dat count as junk, 3000 + 700 = 3700 bytes. The cached mp4 counts
        // as video cache, 5000 bytes.
        junk("a.log", 3000);
        junk("app/cache/b.mp4", 5000);
        junk("app/cache/c.dat", 700);
        // The scans run when the dashboard is created, so the activity is rebuilt after the files
        // exist.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        MainPageFragment page = page();
        // Both scans run off the main thread, and await polls until each one has set its flag.
        await(() -> page.garbageScanned && page.videoCacheScanned);
        assertEquals(3700.0, page.garbageSize, 0);
        assertEquals(5000.0, page.videoCacheSize, 0);
        // 3700 + 5000 = 8700 is stored. The default of -7 tells a missing key apart from a stored
        // zero.
        assertEquals(8700L, ConfigStore.getInstance().getLong("junk_size", -7L));
    }

    // Job 3: the banner's four states by the last clean date and time and the permission, the red
    // dot and the auto-permission icon.
    @Test
    public void bannerStatesRedDotAndAutoPermissionIcon() {
        MainPageFragment page = page();
        // An empty clean date gives the same text and colour as the old date used further down.
        ConfigStore.getInstance().putString("junk_clean_date", "");
        // With true as the first argument, the stored date and time alone pick the state. With
        // false, near the end, a clean is still needed even on today's date.
        page.changeBannerColorStrategy(true, false);
        String dirty = page.tvCleanDesc.getText().toString();
        assertNotEquals(activity.getString(R.string.dash_clean_desc_default), dirty);
        assertEquals(0xFFFF5959, page.tvClean.getCurrentTextColor());
        assertTrue(page.needCleanJunk);

        ConfigStore.getInstance().putString("junk_clean_date", DateUtils.formatToday("yyyy-MM-dd"));
        // Cleaned today and 19 minutes ago is within the window, so the banner is in its clean
        // state and no clean is needed.
        ConfigStore.getInstance().putLong("junk_clean_time", System.currentTimeMillis() - 19 * MIN);
        page.changeBannerColorStrategy(true, false);
        assertNotEquals(dirty, page.tvCleanDesc.getText().toString());
        assertEquals(0xFF0D86FF, ((ColorDrawable) page.rlContainer.getBackground()).getColor());
        assertFalse(page.needCleanJunk);

        // Today but 21 minutes ago means the window has passed: the level is 1 and a clean is
        // needed again.
        ConfigStore.getInstance().putLong("junk_clean_time", System.currentTimeMillis() - 21 * MIN);
        page.changeBannerColorStrategy(true, false);
        assertEquals(0xFFF99A10, page.tvClean.getCurrentTextColor());
        assertEquals(1, page.bannerLevel);
        assertTrue(page.needCleanJunk);

        // A date before today gives level 2, with the same text as the empty-date state.
        ConfigStore.getInstance().putString("junk_clean_date", "2000-01-01");
        page.changeBannerColorStrategy(true, false);
        assertEquals(dirty, page.tvCleanDesc.getText().toString());
        assertEquals(0xFFFF5959, page.tvClean.getCurrentTextColor());
        assertEquals(2, page.bannerLevel);

        // Cleaned, then junk at the same level again: the banner animates back from blue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ConfigStore.getInstance().putString("junk_clean_date", DateUtils.formatToday("yyyy-MM-dd"));
        ConfigStore.getInstance().putLong("junk_clean_time", System.currentTimeMillis() - MIN);
        page.changeBannerColorStrategy(true, false);
        ConfigStore.getInstance().putString("junk_clean_date", "2000-01-01");
        page.changeBannerColorStrategy(true, false);
        // The background is read only after the colour animation has had two seconds to reach its
        // end colour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0xFFFF5959, ((ColorDrawable) page.rlContainer.getBackground()).getColor());

        ConfigStore.getInstance().putString("junk_clean_date", DateUtils.formatToday("yyyy-MM-dd"));
        // With false as the first argument, today's date still reports a clean as needed, in the
        // level-1 text colour.
        page.changeBannerColorStrategy(false, false);
        assertEquals(0xFFF99A10, page.tvClean.getCurrentTextColor());
        assertTrue(page.needCleanJunk);

        // The red dot follows the flag passed in, using GONE rather than INVISIBLE when hidden.
        page.showSettingsRedDot(true);
        assertEquals(View.VISIBLE, page.ivRedDot.getVisibility());
        page.showSettingsRedDot(false);
        assertEquals(View.GONE, page.ivRedDot.getVisibility());

        assertEquals(View.GONE, page.ivAutoPermission.getVisibility());
        ShadowBuild.setManufacturer("vivo");
        // No idle is needed here: the page handles this post and re-checks the brand before post
        // returns.
        EventBus.getDefault().post(new AutoPermissionChangedEvent());
        assertEquals(View.VISIBLE, page.ivAutoPermission.getVisibility());
    }

    // Job 4: the clean text, the auto-permission icon, the settings view and the gift box.
    @Test
    public void clicksOpenTheirPages() {
        MainPageFragment page = page();
        // Besides opening the cleaning page, the clean text hides the finger guide and logs its
        // click.
        page.tvClean.performClick();
        idle();
        assertTrue(top() instanceof GarbageCleaningFragment);
        assertEquals(View.GONE, page.lottieGuide.getVisibility());
        assertTrue(logged("fingerGuideClick"));
        close();

        page.ivAutoPermission.performClick();
        idle();
        assertTrue(top() instanceof PermissionHelpFragment);
        close();

        page.getView().findViewById(R.id.jump_to_settings_page).performClick();
        idle();
        assertTrue(top() instanceof SettingsPageFragment);
        close();

        // The gift box opens no page here, so only its tracked event is checked.
        page.mGiftBoxView.performClick();
        assertTrue(logged("h5adiconclick"));
    }

    // Job 5: the guide dialog at most once a day and twice in all.
    @Test
    public void permissionGuideOnceADayTwiceInAll() {
        MainPageFragment page = page();
        // Each showing creates a new dialog stored on the page and raises the stored count.
        page.showPermissionGuideDialog();
        idle();
        PermissionGuideDialog first = page.permissionGuideDialog;
        assertTrue(first.isVisible());
        assertEquals(1, AppSettings.getPermissionGuideTimes());
        first.dismiss();
        idle();

        // On the same day the call shows nothing, so the field still holds the first dialog.
        page.showPermissionGuideDialog();
        assertSame(first, page.permissionGuideDialog);

        // Moving the stored date back allows a second showing.
        AppSettings.setPermissionGuideDate("2000-01-01");
        page.showPermissionGuideDialog();
        idle();
        assertNotSame(first, page.permissionGuideDialog);
        assertEquals(2, AppSettings.getPermissionGuideTimes());
        page.permissionGuideDialog.dismiss();
        idle();

        PermissionGuideDialog second = page.permissionGuideDialog;
        // After two showings, even an older date shows nothing more, and the count stays at 2.
        AppSettings.setPermissionGuideDate("2000-01-02");
        page.showPermissionGuideDialog();
        assertSame(second, page.permissionGuideDialog);
        assertEquals(2, AppSettings.getPermissionGuideTimes());
    }

    // Job 5: on resume after the guide, vivo gets the retain dialog whose confirm opens the app's
    // settings and then the guide toast; OPPO gets the if-open dialog whose cancel leads to the
    // retain dialog of type -1.
    @Test
    public void permissionDialogsOnResumeByBrand() {
        MainPageFragment page = page();
        // Marks the guide as shown, which the resume checks look at before picking a dialog.
        page.permissionGuideShown = true;

        ShadowBuild.setManufacturer("vivo");
        // pause().resume() runs the page's resume checks again without rebuilding the activity.
        controller.pause().resume();
        idle();
        AfterPermissionCheckDialogFragment retain = page.afterPermissionCheckDialog;
        assertEquals(999, retain.permissionType);
        retain.getView().findViewById(R.id.tv_permission_confirm).performClick();
        // Confirm clears the static popup flag and starts the app-details settings screen. Within
        // 400 ms of looper time, it also shows the guide toast that the page keeps in sGuideToast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(MainPageFragment.sShowPermissionPopup);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Toast toast = ShadowToast.getLatestToast();
        assertSame(MainPageFragment.sGuideToast, toast);
        assertEquals(View.VISIBLE, toast.getView().findViewById(2131296901).getVisibility());

        // The confirm above cleared the flag, so it is set again for the second brand.
        MainPageFragment.sShowPermissionPopup = true;
        ShadowBuild.setManufacturer("OPPO");
        controller.pause().resume();
        idle();
        IfOpenPermissionDialog ifOpen = page.ifOpenPermissionDialog;
        assertTrue(ifOpen.isVisible());
        // Cancelling logs the refusal and opens a new retain dialog in place of the first one.
        ifOpen.getView().findViewById(R.id.tv_permission_cancel).performClick();
        idle();
        assertTrue(logged("permissionCheckPopupClickNo"));
        assertNotSame(retain, page.afterPermissionCheckDialog);
        assertEquals(-1, page.afterPermissionCheckDialog.permissionType);
        page.afterPermissionCheckDialog.getView().findViewById(R.id.tv_permission_confirm).performClick();
        idle();
        // The guide opens over the app's settings page: the last started comes first here.
        assertEquals(PermissionGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    // Job 5: a permission found off again is reported with the days since it was granted.
    @Test
    public void turnOffReportCountsDays() throws Exception {
        MainPageFragment page = page();
        ShadowBuild.setManufacturer("Xiaomi");
        // Sets the shadow AppOpsManager's mode for this app's uid and package to allowed.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(10021, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // The popup date is three days back, 3 * 24 * 60 minutes, in the yyyy-MM-dd form.
        AppSettings.setBackgroundPopupDate(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 3 * 24 * 60 * MIN)));
        page.reportPermissionTurnOff();
        // The report runs in the background. The event is awaited first, then checked for the day3
        // part.
        await(() -> logged("permissionTurnOffLater"));
        assertTrue(logged("permissionTurnOffLater", "day3"));
    }

    // Job 6: the notification actions, the sticky write-permission answer and the guide event.
    @Test
    public void eventsDriveThePage() {
        // A sticky post also reaches the already-registered page, which handles it at once and
        // removes it, as the null check below shows.
        EventBus.getDefault().postSticky(new IsAcceptWritePermission(false));
        MainPageFragment page = page();
        // A refused write permission gives the needs-clean text colour.
        assertEquals(0xFFF99A10, page.tvClean.getCurrentTextColor());
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));

        Class<?>[] pages = {PhoneAccelerationFragment.class, GarbageCleaningFragment.class,
                PhoneCoolingFragment.class, WXCleanerFragment.class};
        // OpenFunctionEvent types 0 to 3 map, in order, to the pages in the array.
        for (int type = 0; type < pages.length; type++) {
            EventBus.getDefault().post(new OpenFunctionEvent(type));
            idle();
            assertTrue(pages[type].isInstance(top()));
            close();
        }

        // With overlay drawing allowed, coming back to the app rewrites the speed-up card's text
        // and turns off its card mark.
        ShadowSettings.setCanDrawOverlays(true);
        String desc = page.functionList.get(0).getDesc();
        EventBus.getDefault().post(new IsAppBackEvent());
        assertNotEquals(desc, page.functionList.get(0).getDesc());
        assertFalse(AppSettings.isSpeedUpCardMarkEnabled());

        ShadowBuild.setManufacturer("vivo");
        // With two speed-ups stored on this brand, the guide event shows the dialog.
        AppSettings.setSpeedUpTimes(2);
        EventBus.getDefault().post(new ShowPermissionGuideEvent());
        idle();
        assertNotNull(page.permissionGuideDialog);
        assertTrue(page.permissionGuideDialog.isVisible());
    }

    // Job 7 through the app: junk cleaning deletes the junk, stores the clean time, shows the
    // result, and the home page then plays the finish-clean animation.
    @Test
    public void cleaningEndsInFinishAnimation() throws Exception {
        File log = junk("x.log", 2048);
        MainPageFragment page = page();
        page.tvClean.performClick();
        idle();
        GarbageCleaningFragment cleaning = (GarbageCleaningFragment) top();
        // Scanning runs in the background, and the button is enabled only once junkSize is known,
        // 2048 bytes here.
        await(() -> cleaning.tvCleanNow.isEnabled());
        assertEquals(2048L, cleaning.junkSize);
        cleaning.tvCleanNow.performClick();
        await(() -> top() instanceof FinishCleanFragment);
        ((FinishCleanFragment) top()).ivClose.performClick();
        idle();
        // Closing the done page has deleted the file, stored today's date and the clean time, and
        // set the static flag the dashboard reads when it is shown again.
        assertFalse(log.exists());
        assertEquals(DateUtils.formatToday("yyyy-MM-dd"), AppSettings.getJunkCleanDate());
        assertTrue(AppSettings.getJunkCleanTime() > 0);
        assertTrue(MainPageFragment.sShowFinishClean);

        close();
        // setUserVisibleHint(true) is how the dashboard learns it is visible again. With the flag
        // set, it plays the finish animation in place of the clean icon.
        page.setUserVisibleHint(true);
        assertEquals(View.VISIBLE, page.lottieFinishClean.getVisibility());
        assertEquals(View.INVISIBLE, page.ivClean.getVisibility());
    }

    // MainPageFragment2: the guide shows on the first visit only and hides on a tap; the entries
    // open their pages.
    @Test
    public void mainPage2GuideAndEntries() {
        MainPageFragment2 page = show(new MainPageFragment2());
        // The guide overlay shows on the first visit. A tap hides it along with both guide views.
        assertEquals(View.VISIBLE, page.bgOverLayGuide.getVisibility());
        page.bgOverLayGuide.performClick();
        idle();
        assertEquals(View.GONE, page.bgOverLayGuide.getVisibility());
        assertEquals(View.GONE, page.containerSpeedupGuide.getVisibility());
        assertEquals(View.GONE, page.ivDescGuideStorage.getVisibility());

        // The ids and the page classes pair up by index.
        int[] ids = {2131296737, 2131296407, 2131296403, 2131296411, 2131296410, 2131296402, 2131296590};
        // With no app to stop, the speed-up page hands on to its result within the 300 ms.
        Class<?>[] pages = {GarbageCleaningFragment.class, FinishCleanFragment2.class, DeepCleanFragment.class,
                WXCleanerFragment.class, VideoCleanFragment.class, PhoneCoolingFragment.class,
                PermissionHelpFragment.class};
        for (int i = 0; i < ids.length; i++) {
            page.getView().findViewById(ids[i]).performClick();
            // 300 ms of looper time lets any delayed hand-off run before the top page is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(pages[i].isInstance(top()));
            close();
        }
        page.getView().findViewById(2131296400).performClick();
        assertEquals(AppManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        close();
        // A new instance reads the stored first-visit state, so the guide stays hidden.
        MainPageFragment2 again = show(new MainPageFragment2());
        assertEquals(View.GONE, again.bgOverLayGuide.getVisibility());
    }

    // DeepCleanFragment: without the storage permission its button asks for it; with it the junk,
    // video cache and packages are found and cleaned into the deep-clean result; back leaves.
    @Test
    public void deepCleanAsksPermissionThenCleans() throws Exception {
        // A 1 KiB apk and a 1 KiB cached video make 2048 bytes, shown as 2.00 with the unit KB.
        File apk = junk("Download/old.apk", 1024);
        junk("app/cache/v.mp4", 1024);
        DeepCleanFragment page = show(new DeepCleanFragment());
        // Without storage permission, the permission layout is shown over the page.
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        page.promissionOpen.performClick();
        idle();
        // The button's request includes write access to external storage.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        close();

        // Grants the page's own permission list, so the next instance skips the layout and starts
        // scanning.
        shadowOf(activity.getApplication()).grantPermissions(DeepCleanFragment.STORAGE_PERMISSIONS);
        DeepCleanFragment granted = show(new DeepCleanFragment());
        assertEquals(View.GONE, granted.rlPermissionLayout.getVisibility());
        await(() -> granted.tvClean.isEnabled());
        assertEquals("2.00", granted.tvGarbageSize.getText().toString());
        assertEquals("KB", granted.tvSizeUnit.getText().toString());
        granted.tvClean.performClick();
        await(() -> top() instanceof FinishCleanFragment2);
        assertFalse(apk.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // its delayed start
        close();

        DeepCleanFragment back = show(new DeepCleanFragment());
        back.ivBack.performClick();
        idle();
        // Back removes the page itself from the activity.
        assertFalse(back.isAdded());
    }

    // DeepCleanDialog: its card opens the deep clean, its close button only dismisses.
    @Test
    public void deepCleanDialogOpensOrCloses() {
        DeepCleanDialog dialog = DeepCleanDialog.newInstance();
        dialog.show(activity.getSupportFragmentManager(), "deep");
        idle();
        // This id dismisses the dialog without opening any page.
        dialog.getView().findViewById(2131296609).performClick();
        idle();
        assertFalse(dialog.isAdded());
        assertNull(top());

        DeepCleanDialog again = DeepCleanDialog.newInstance();
        again.show(activity.getSupportFragmentManager(), "deep");
        idle();
        // This id opens DeepCleanFragment as the dialog goes away.
        again.getView().findViewById(2131296858).performClick();
        idle();
        assertFalse(again.isAdded());
        assertTrue(top() instanceof DeepCleanFragment);
    }

    // Cooling stores its time after the animation and shows the cool-down result; settings show the
    // update dot they were given and say when the version is the latest.
    @Test
    public void coolingAndSettingsPages() {
        PhoneCoolingFragment cooling = show(PhoneCoolingFragment.newInstance());
        cooling.tvCoolNow.performClick();
        // COOLING_MILLIS of looper time runs the whole animation. Only at its end is the cool time
        // stored and the result pushed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PhoneCoolingFragment.COOLING_MILLIS));
        assertTrue(AppSettings.getCoolTime() > 0);
        assertTrue(top() instanceof FinishCleanFragment);
        close();

        // newInstance(true) passes the update flag that shows the dot.
        SettingsPageFragment settings = show(SettingsPageFragment.newInstance(true));
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.iv_update_dot).getVisibility());
        settings.getView().findViewById(R.id.rl_check_update).performClick();
        // The update check answers with the latest-version toast.
        assertEquals(activity.getString(R.string.settings_latest_version), ShadowToast.getTextOfLatestToast());
    }
}
