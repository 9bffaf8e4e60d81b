/*
 * Robolectric tests of MainActivity's result pages: the FinishCleanFragment done page, the
 * FinishCleanFragment2 result page for each cleaning type, and the antivirus and connected-device
 * pages they open. setUp clears static flags and the RetentionFlow used set, records analytics
 * strings, registers Events on the default EventBus, and marks the agreement and first run done so
 * MainActivity starts past the splash. tearDown destroys the activity, unregisters, drops sticky
 * events and resets Rx. Tests push pages with startFragment and move the main looper's clock
 * through idle(millis) to run delayed starts and animations. They then check texts, span
 * positions, values stored in ConfigStore and AppSettings, and analytics strings; leaving a page
 * is checked through back presses and the backFromResult event.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.display.DisplayUtils;
import android.support.v7.app.ActionBarDrawerToggle.event.FinishCleanExitEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.FirstFunFinishEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowBannerEvent;
import android.support.v7.app.ActionBarDrawerToggle.event.ShowInitEvent;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.welravik.pro.bean.event.IsAcceptWritePermission;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.AntivirusFragment;
import com.welravik.pro.mvp.view.fragment.ConnectedDeviceFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.MainPageFragment;
import com.welravik.pro.mvp.view.fragment.RetentionFlow;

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
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * Each test builds its own MainActivity through startMain or startMainFirstLaunch, and tearDown
 * takes it through pause, stop and destroy.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultPagesTest extends AppTestBase {

    /** Collects the result pages' EventBus events. */
    public static class Events {
        /**
         * Events of all four subscribed types, in arrival order; count and last filter this list
         * by type.
         */
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onBanner(ShowBannerEvent event) {
            got.add(event);
        }

        @Subscribe
        public void onFirstFunFinish(FirstFunFinishEvent event) {
            got.add(event);
        }

        @Subscribe
        public void onPermissionState(ShowInitEvent event) {
            got.add(event);
        }

        @Subscribe
        public void onExit(FinishCleanExitEvent event) {
            got.add(event);
        }

        /**
         * Counts by isInstance, so subclasses of the given type are counted too.
         */
        int count(Class<?> type) {
            int n = 0;
            for (Object o : got) {
                if (type.isInstance(o)) n++;
            }
            return n;
        }

        <T> T last(Class<T> type) {
            // Returns the latest matching event, or null when none arrived.
            T found = null;
            for (Object o : got) {
                if (type.isInstance(o)) found = type.cast(o);
            }
            return found;
        }
    }

    private final List<String> analytics = new ArrayList<>();
    private final Events events = new Events();
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null in a test that builds none.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // The used set is static and survives between tests in one process;
        // resultPageTextsStoredValuesAndPageNamePerType expects exactly 7 entries after its pages.
        RetentionFlow.Companion.used.clear();
        // Both static flags start false so tests can assert that a page set them.
        MainPageFragment.sShowFinishClean = false;
        MainPageFragment.returnFromResult = false;
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override public void flush() {
            }

            @Override public void track(String event) {
                analytics.add(event);
            }
        };
        EventBus.getDefault().register(events);
        AppSettings.setUserAgreement("Agree"); // the user agreement accepted on the splash screen
        AppSettings.markFirstRunDone(); // the splash's first run is behind MainActivity
    }

    /** MainActivity on a later launch: its tabs are built at once. */
    private void startMain() {
        AppSettings.markFirstLaunchDone();
        startMainFirstLaunch();
    }

    private void startMainFirstLaunch() {
        // setup takes the activity through create, start and resume before the tests push pages.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        EventBus.getDefault().unregister(events);
        // Sticky events such as IsAcceptWritePermission would otherwise be delivered to the next
        // test's subscribers.
        EventBus.getDefault().removeAllStickyEvents();
        StatsReporter.listener = null;
        // Also undoes the computation-scheduler handlers that the antivirus tests install.
        RxJavaPlugins.reset();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs every task due by then; idle(0)
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private <T extends Fragment> T show(T page) {
        // The page is pushed with a null first argument, and idle(0) lets its transaction and
        // first posts run.
        activity.startFragment(null, page);
        idle(0);
        return page;
    }

    /** Runs the opening: the delayed start, the Lottie (loaded off the main thread), the shrink. */
    private static void runFinishAnimation(FinishCleanFragment2 page) throws InterruptedException {
        // 250 ms covers the delayed start; then up to 500 polls of 10 ms, 5 s in all, wait for the
        // composition; then 3000 ms runs the shrink to its end.
        idle(250);
        for (int i = 0; i < 500 && page.mLottieFinishClean.getComposition() == null; i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertNotNull("lottie_finish_clean.json loads", page.mLottieFinishClean.getComposition());
        idle(3000);
    }

    /**
     * Matches the name exactly or followed by a space, so a longer name with the same prefix is
     * not taken; returns the latest match or null.
     */
    private String lastEvent(String name) {
        String found = null;
        for (String e : analytics) {
            if (e.startsWith(name + " ") || e.equals(name)) found = e;
        }
        return found;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    // Job 1
    @Test
    public void finishCleanShowsTextPerTypeAnimatesAndOpensTheResultPage() {
        startMain();
        // Pairs of type and expected done text; the null type falls back to garbageClean, as the
        // exType check below shows.
        String[][] cases = {{"garbageClean", "清理完成"}, {"coolDown", "降温完成"}, {"speedup", "加速完成"},
                {"wxClean", "清理完成"}, {"videoClean", "清理完成"}, {null, "清理完成"}};
        for (String[] item : cases) {
            FinishCleanFragment page = new FinishCleanFragment();
            Bundle args = new Bundle();
            args.putString("ex_type", item[0]);
            args.putString("ex_text", "42MB");
            args.putBoolean("ex_is_clean", true);
            page.setArguments(args);
            activity.startFragment(null, page);
            // Taken right after startFragment, so the frame loop below measures from when the
            // animations were queued.
            long start = SystemClock.uptimeMillis();
            assertEquals(item[1], text(page.tvFinishCleanDesc));
            assertEquals(item[0] == null ? "garbageClean" : item[0], page.exType);

            // Backgrounds fade 1 -> 0 and grow 1 -> 1.5 together over 1150 ms; the stars fade.
            // Frame by frame up to 575 ms (idle() would run the animations through).
            for (int i = 0; i < 1000 && SystemClock.uptimeMillis() < start + 575; i++) {
                // Each task may move the clock to its own due time; the 1000-step cap ends the
                // loop even if the clock stops short of 575 ms.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // At 575 ms, half of 1150 ms: alpha 1 to 0 gives 0.5 and scale 1 to 1.5 gives 1.25;
            // the 0.06 tolerance covers frame granularity.
            assertEquals(0.5f, page.ivBg1.getAlpha(), 0.06f);
            assertEquals(1.25f, page.ivBg3.getScaleX(), 0.06f);
            assertTrue(page.ivStar1.getAlpha() < 1f);

            // The close view (and back, for the last case) opens FinishCleanFragment2 with the
            // same three arguments, in its place: leaving it does not lead back to the done page.
            if (item[0] == null) {
                activity.onBackPressed();
            } else {
                page.ivClose.performClick();
            }
            // Leaving the done page must stop every star animator.
            for (ObjectAnimator star : page.starAnimators) {
                assertFalse(star.isStarted());
            }
            idle(0);
            Fragment top = activity.getTopFragment();
            assertTrue(top instanceof FinishCleanFragment2);
            assertEquals("42MB", top.getArguments().getString("ex_text"));
            assertEquals(page.exType, top.getArguments().getString("ex_type"));
            assertTrue(top.getArguments().getBoolean("ex_is_clean"));
            idle(250); // the result page's delayed start
            // Closing the result page leaves no top fragment, which shows it replaced the done
            // page rather than being stacked on it.
            activity.closeFragment(top);
            idle(0);
            assertEquals(null, activity.getTopFragment());
        }
    }

    // Job 2
    @Test
    public void resultPageTextsStoredValuesAndPageNamePerType() throws Exception {
        startMain();
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID("HomeNet");
        // The shadow WifiManager reports HomeNet as the connected SSID, which the net-safe page
        // shows later in this test.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        AppSettings.setWifiSpeedUpPercent(5);

        // garbageClean: spans on the cleaned size, string 2131689573 coloured from index 26.
        FinishCleanFragment2 page = show(FinishCleanFragment2.newInstance("120MB", "garbageClean", false, "HomePageBtn"));
        assertEquals("垃圾清理", text(page.tvTitle));
        assertEquals("手机已清理干净", text(page.mTvFinishTitle));
        Spanned desc = (Spanned) page.mTvFinishDesc.getText();
        assertEquals("清理了120MB垃圾", desc.toString());
        // The colour span starts at 3, where 120MB begins after the three leading characters, and
        // the size span ends at 8, that is 3 plus the 5 characters of 120MB.
        ForegroundColorSpan color = desc.getSpans(0, desc.length(), ForegroundColorSpan.class)[0];
        AbsoluteSizeSpan size = desc.getSpans(0, desc.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(3, desc.getSpanStart(color));
        assertEquals(8, desc.getSpanEnd(size));
        Spanned content = (Spanned) page.tvContent.getText();
        // Compared with a string resource fetched by its numeric id.
        assertEquals(context.getString(2131689573), content.toString());
        ForegroundColorSpan red = content.getSpans(0, content.length(), ForegroundColorSpan.class)[0];
        assertEquals(26, content.getSpanStart(red));
        assertEquals(0xFFFF5959, red.getForegroundColor());
        // Showing the garbageClean result sets this static flag.
        assertTrue(MainPageFragment.sShowFinishClean);
        leaveAndCheckPageName(page, "cleaningResultPage");

        page = show(FinishCleanFragment2.newInstance("1GB", "deep_clean", false, "HomePageBtn"));
        assertEquals("深度清理", text(page.tvTitle));
        assertEquals("清理了1GB垃圾", text(page.mTvFinishDesc));
        // The stored size reads 0 rather than the -1 default, so the page wrote a reset value; the
        // first-show flag reads false against a true default, so it was cleared.
        assertEquals(0f, ConfigStore.getInstance().getFloat("deep_clean_size", -1f), 0f);
        assertTrue(AppSettings.getJunkCleanTime() > 0);
        assertFalse(ConfigStore.getInstance().getBoolean("deepCleaningResultPageShow", true));
        leaveAndCheckPageName(page, "deepCleanResultPage");

        page = show(FinishCleanFragment2.newInstance("30MB", "wxClean", false, "HomePageBtn"));
        assertEquals("微信专清", text(page.tvTitle));
        assertEquals("微信垃圾已清理", text(page.mTvFinishTitleSmall));
        assertEquals("清理了30MB垃圾", text(page.mTvFinishDescSmall));
        assertEquals(0f, ConfigStore.getInstance().getFloat("wechat_junk_size", -1f), 0f);
        assertFalse(ConfigStore.getInstance().getBoolean("wechatCleaningResultPageShow", true));
        leaveAndCheckPageName(page, "wechatCleaningResultPage");

        page = show(FinishCleanFragment2.newInstance("", "videoClean", true, "HomePageBtn"));
        assertEquals("抖音快手专清", text(page.tvTitle));
        assertEquals("垃圾已清理干净", text(page.mTvFinishTitle));
        assertEquals(View.GONE, page.mTvFinishDesc.getVisibility());
        assertEquals(0f, AppSettings.getVideoJunkSize(), 0f);
        assertFalse(ConfigStore.getInstance().getBoolean("vidCleanResultPageShow", true));
        leaveAndCheckPageName(page, "videoCleanResultPage");

        page = show(FinishCleanFragment2.newInstance("3", "antivirus", false, "HomePageBtn"));
        assertEquals("杀毒", text(page.tvTitle));
        assertEquals("应用已安全", text(page.mTvFinishTitle));
        assertEquals("解决了3个危险问题", text(page.mTvFinishDesc));
        assertFalse(ConfigStore.getInstance().getBoolean("virusResultShow", true));
        leaveAndCheckPageName(page, "Antivirus");

        page = show(FinishCleanFragment2.newInstance("", "coolDown", false, "HomePageBtn"));
        assertEquals("手机降温", text(page.tvTitle));
        assertEquals("手机已降温", text(page.mTvFinishTitle));
        assertEquals(View.GONE, page.mTvFinishDescSmall.getVisibility());
        // Shown with banner off, the cool-down page reports directshow, false.
        assertEquals("coolDownCoolDownResultPageShow [directshow, false]", lastEvent("coolDownCoolDownResultPageShow"));
        leaveAndCheckPageName(page, "coolDownResultPage");

        // The six-argument overload passes 18 as the count of freed background apps.
        page = show(FinishCleanFragment2.newInstance("", "speedup", false, "HomePageBtn", false, 18));
        assertEquals("强力清理", text(page.tvTitle));
        assertEquals("手机已加速", text(page.mTvFinishTitle));
        String freed = text(page.mTvFinishDesc);
        assertEquals("释放了18个后台应用", freed);
        assertTrue(AppSettings.getSpeedUpTime() > 0);
        assertEquals(0, ConfigStore.getInstance().getInt("result_count", -1));
        assertFalse(ConfigStore.getInstance().getBoolean("speedingResultShow", true));
        leaveAndCheckPageName(page, "speedingResultPage");

        // Wi-Fi speed-up: the stored percent is shown (and stored again) as "提升5%".
        page = show(FinishCleanFragment2.newInstance("HomeNet", "type_wifi_speed_up", true, "HomePageBtn"));
        assertEquals("HomeNet", text(page.tvTitle));
        Spanned speed = (Spanned) page.mTvFinishTitle.getText();
        assertEquals("网络已加速: 提升5%", speed.toString());
        ForegroundColorSpan yellow = speed.getSpans(0, speed.length(), ForegroundColorSpan.class)[0];
        // In the 11-character title the yellow span runs from index 6, the space after the colon,
        // to the end at 11.
        assertEquals(6, speed.getSpanStart(yellow));
        assertEquals(11, speed.getSpanEnd(yellow));
        assertEquals(5, AppSettings.getWifiSpeedUpPercent());
        assertFalse(ConfigStore.getInstance().getBoolean("welraVikResultPageShow", true));
        leaveAndCheckPageName(page, "netaccelerate");

        // 1024 times 1024 bytes per second shows as 1.00MB/S, and times 8 bits gives the 8M
        // broadband equivalent.
        page = show(FinishCleanFragment2.newInstance("type_wifi_speed_test", false, "HomePageBtn", false, 1024L * 1024L));
        assertEquals("网络测速", text(page.tvTitle));
        assertEquals("1.00MB/S", text(page.mTvFinishTitle));
        assertEquals("相当于8M宽带", text(page.mTvFinishDesc));
        assertFalse(ConfigStore.getInstance().getBoolean("wifiSpeedTestResultPageShow", true));
        leaveAndCheckPageName(page, "netspeedtest");

        page = show(FinishCleanFragment2.newInstance("", "type_net_safe", "HomePageBtn", false, 3));
        assertEquals("防蹭网", text(page.tvTitle));
        assertEquals("当前连接设备: HomeNet", text(page.mTvFinishTitleSmall));
        Spanned link = (Spanned) page.mTvFinishDescSmall.getText();
        assertEquals("HomeNet 查看连接设备", link.toString());
        // The link colour starts at 8, just after HomeNet's 7 characters and the following space.
        assertEquals(8, link.getSpanStart(link.getSpans(0, link.length(), ForegroundColorSpan.class)[0]));
        assertFalse(ConfigStore.getInstance().getBoolean("wifiSafeResultPageShow", true));
        leaveAndCheckPageName(page, "netsafe");

        // Ten result pages were shown above, but only 7 entries end up in used.
        assertEquals(7, RetentionFlow.Companion.used.size());
    }

    /**
     * The finish animation runs first because back is ignored until the shrink ends; the
     * backFromResult event must then end with the page's name.
     */
    private void leaveAndCheckPageName(FinishCleanFragment2 page, String pageName) throws Exception {
        runFinishAnimation(page);
        activity.onBackPressed();
        idle(0);
        assertFalse(page.isAdded());
        String back = lastEvent("backFromResult");
        assertTrue(back, back.endsWith("entrance, " + pageName + "]"));
    }

    // Job 3 (and the rule: back is ignored until the shrink ends)
    @Test
    public void finishAnimationShrinksBannerThenBackLeavesWithItsEvents() throws Exception {
        // First launch: MainActivity holds its tabs back and runs NetAccelerateFragment, whose
        // result page takes its place.
        startMainFirstLaunch();
        // On the first launch the tabs are not built yet.
        assertFalse(activity.tabsInitialized);
        // Polls up to 1000 times with a 10 ms sleep for the result page to take the top.
        for (int i = 0; i < 1000 && !(activity.getTopFragment() instanceof FinishCleanFragment2); i++) {
            Thread.sleep(10);
            idle(0);
        }
        FinishCleanFragment2 page = (FinishCleanFragment2) activity.getTopFragment();
        assertEquals("type_wifi_speed_up", page.cleanType);
        assertTrue(page.showBanner);

        // Before the shrink (however fast the Lottie file loads): back is consumed but does nothing.
        activity.onBackPressed();
        // After back and 250 ms, the title is still shown, the page is still added and no banner
        // event has been posted.
        idle(250);
        assertEquals(View.VISIBLE, page.mRlTitleTop.getVisibility());
        assertTrue(page.isAdded());
        assertEquals(0, events.count(ShowBannerEvent.class));

        runFinishAnimation(page);
        assertEquals(View.GONE, page.mLottieFinishClean.getVisibility());
        assertEquals(View.GONE, page.mRlResult.getVisibility());
        assertEquals(View.VISIBLE, page.mRlResultSmall.getVisibility());
        // After the shrink the banner is 222 dp tall.
        assertEquals(DisplayUtils.dpToPx(222f), page.rlBanner.getLayoutParams().height);
        // With the banner to show, the end of the shrink posts FirstFunFinishEvent once and MainActivity builds
        // its tabs.
        assertEquals(1, events.count(FirstFunFinishEvent.class));
        // The banner flag is cleared once FirstFunFinishEvent is posted, which is why the next
        // result page has none to show.
        assertFalse(AppSettings.isShowBanner());
        assertTrue(activity.tabsInitialized);

        // Back posts the banner event; ShowInitEvent came once, from MainActivity building its tabs, and the
        // dashboard page has taken the sticky write-permission state.
        activity.onBackPressed();
        idle(0);
        assertFalse(page.isAdded());
        assertTrue(events.last(ShowBannerEvent.class).showBanner);
        assertTrue(events.last(FinishCleanExitEvent.class).showBanner);
        assertEquals(1, events.count(ShowInitEvent.class));
        // No sticky IsAcceptWritePermission is left, so the dashboard page has taken it.
        assertNull(EventBus.getDefault().getStickyEvent(IsAcceptWritePermission.class));
        assertFalse(AppSettings.isFirstRun());

        // Next result page: no banner left to show, so back sets the home flag instead.
        page = show(FinishCleanFragment2.newInstance("", "coolDown", true, "HomePageBtn"));
        runFinishAnimation(page);
        activity.onBackPressed();
        idle(0);
        assertFalse(page.isAdded());
        // Without a banner, back sets returnFromResult; the banner and init counts stay at 1 and
        // the exit event carries showBanner false.
        assertTrue(MainPageFragment.returnFromResult);
        assertEquals(1, events.count(ShowBannerEvent.class));
        assertEquals(1, events.count(ShowInitEvent.class));
        assertFalse(events.last(FinishCleanExitEvent.class).showBanner);
    }

    // Rule: each first-show flag is read once and cleared.
    @Test
    public void firstShowFlagReportsFirstinOnlyOnce() {
        startMain();
        FinishCleanFragment2 page = show(FinishCleanFragment2.newInstance("", "speedup", true, "HomePageBtn"));
        // The first show reads the stored flag as firstin and clears it, so the second show
        // reports UnFirstin.
        assertEquals("speedingResultShow [ifFirst, firstin, functionEntrance, HomePageBtn]", lastEvent("speedingResultShow"));
        activity.closeFragment(page);
        show(FinishCleanFragment2.newInstance("", "speedup", true, "HomePageBtn"));
        assertEquals("speedingResultShow [ifFirst, UnFirstin, functionEntrance, HomePageBtn]", lastEvent("speedingResultShow"));
    }

    // Job 4
    @Test
    public void deepCleanOpensAntivirusAndNetSafeListsConnectedDevices() throws Exception {
        // A fresh TestScheduler that is never advanced keeps scheduled scan work waiting;
        // tearDown's reset removes the handler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler()); // the scan waits
        startMain();
        FinishCleanFragment2 page = show(FinishCleanFragment2.newInstance("120MB", "garbageClean", false, "HomePageBtn"));
        // Deep clean replaces the result page with AntivirusFragment and posts a ShowBannerEvent
        // with showBanner true.
        page.tvDeepClean.performClick();
        idle(0);
        assertTrue(activity.getTopFragment() instanceof AntivirusFragment);
        assertFalse(page.isAdded());
        assertTrue(events.last(ShowBannerEvent.class).showBanner);
        activity.closeFragment(activity.getTopFragment());
        idle(100);

        File arp = File.createTempFile("arp", ".txt");
        arp.deleteOnExit();
        try (FileWriter writer = new FileWriter(arp)) {
            writer.write("IP address       HW type     Flags       HW address            Mask     Device\n"
                    + "192.168.1.1      0x1         0x2         a4:5e:60:11:22:33     *        wlan0\n"
                    + "192.168.1.23     0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                    + "192.168.1.57     0x1         0x2         3c:22:fb:44:55:66     *        wlan0\n");
        }
        // The static path sends the device page to this file; the last line of the test sets it
        // back to /proc/net/arp.
        ConnectedDeviceFragment.arpTable = arp.getPath();
        page = show(FinishCleanFragment2.newInstance("", "type_net_safe", "HomePageBtn", false, 2));
        page.mTvFinishDescSmall.performClick();
        idle(100);
        Fragment top = activity.getTopFragment();
        assertTrue(top instanceof ConnectedDeviceFragment);
        // The device page receives the very same Bundle instance, not a copy.
        assertSame(page.getArguments(), top.getArguments());
        RecyclerView list = top.getView().findViewById(R.id.rv_connected_device);
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows appear in file order, the first and third data rows.
        assertEquals("192.168.1.1", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("192.168.1.57", ((TextView) list.getChildAt(1)).getText().toString());
        ConnectedDeviceFragment.arpTable = "/proc/net/arp";
    }

    // Job 5
    @Test
    public void antivirusPageShowsItsBoundViews() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler()); // the scan waits
        startMain();
        AntivirusFragment page = show(AntivirusFragment.newInstance("HomePageBtn"));
        // isShown needs each view and all its ancestors to be visible while the view is attached
        // to a window.
        View[] views = {page.tvVirusNum, page.tvProgress, page.tvScanningTips, page.tvScanResult,
                page.ctlContainer, page.lavAnim, page.ivAntivirusBack};
        for (View view : views) {
            assertTrue(view.isShown());
        }
    }
}
