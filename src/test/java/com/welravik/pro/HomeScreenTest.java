/*
 * Drives MainActivity under Robolectric and checks the home screen: the three tabs, the tip
 * bubble, the refresh timers, the Wi-Fi list modes, the function buttons, the permission paths,
 * the first-launch acceleration, and the push and retention dialogs. setUp replaces the Rx
 * computation scheduler with a TestScheduler, so timed work runs only when a test moves that
 * clock. It also routes every StatsReporter event into a list that tests match as whole strings.
 * The wifi helper fakes permission, location and Wi-Fi state through shadows, wifiChanged makes
 * the home page read that state again, and row lays out the RecyclerView so its view holders
 * exist. Most tests start through launch, which marks both first-run flags done; the first-launch
 * tests build the activity themselves. tearDown clears the static hooks so one test's state does
 * not leak into the next.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.config.AppConfig;
import android.support.v7.app.ActionBarDrawerToggle.event.OpenFunctionEvent;
import android.support.v7.app.ActionBarDrawerToggle.garbage.GarbageAdapter;
import android.support.v7.app.ActionBarDrawerToggle.permission.PermissionRequester;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.EmptyViewHolder;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.HomeFunctionHolder;
import android.support.v7.app.ActionBarDrawerToggle.viewholder.WifiStatusHolder;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.welravik.pro.mvp.view.activity.FloatPermissionDialogActivity;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.adapter.vh.WifiListViewHolder;
import com.welravik.pro.mvp.view.fragment.AntivirusFragment;
import com.welravik.pro.mvp.view.fragment.ArpCheckFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.MainPageFragment;
import com.welravik.pro.mvp.view.fragment.NetAccelerateFragment;
import com.welravik.pro.mvp.view.fragment.NetSpeedTestFragment;
import com.welravik.pro.mvp.view.fragment.NewsFragment;
import com.welravik.pro.mvp.view.fragment.PhoneCoolingFragment;
import com.welravik.pro.mvp.view.fragment.RetentionFlow;
import com.welravik.pro.mvp.view.fragment.SettingsPageFragment;
import com.welravik.pro.mvp.view.fragment.VideoCleanFragment;
import com.welravik.pro.mvp.view.fragment.WXCleanerFragment;
import com.welravik.pro.mvp.view.fragment.WifiDetailFragment;
import com.welravik.pro.mvp.view.fragment.WifiHomeFragment;
import com.welravik.pro.wifi.WifiBean;

import org.junit.After;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * JUnit creates a new instance for every test, so these fields start fresh each time; static hooks
 * such as StatsReporter.listener and the Rx handlers are set in setUp and undone in tearDown.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {
    /**
     * Virtual clock for Rx. Work the app schedules on the computation scheduler fires only on
     * advanceTimeBy, for example the five-minute refresh in tabsTipsAndTimers or the three-second
     * acceleration in firstLaunchAcceleratesThenBuildsTabs.
     */
    private final TestScheduler timer = new TestScheduler();
    /**
     * Every event passed to StatsReporter.Listener.track, in arrival order; assertions compare
     * whole strings such as "homePageClick [ifFirst, firstin, functionItem, netSafe]".
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * Shared by the wifi helper and by assertions such as isWifiEnabled, so the state a test sets
     * is the state the app reads.
     */
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The app's android.* packages read Robolectric's clock: start it at today's time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Must be installed before any activity is built; otherwise timers created during onCreate
        // would run on the real computation scheduler and advanceTimeBy could not fire them.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timer);
        // A static listener: whichever instance sets it last receives the events, which is why
        // tearDown clears it.
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String event) {
                events.add(event);
            }
        };
        // Stored before each test so every activity built afterwards reads the same agreement
        // value.
        AppSettings.setUserAgreement("Agree");
        // Static across tests. exitThroughRetentionAndNewIntent marks every function as used, and
        // without this clear a later retention check would find nothing to offer.
        RetentionFlow.Companion.used.clear();
    }

    @After
    public void tearDown() {
        // Prevents a later test's events from landing in this instance's list.
        StatsReporter.listener = null;
        // Restores the default schedulers, undoing the handler installed in setUp.
        RxJavaPlugins.reset();
    }

    private void flush() {
        // Runs main-looper tasks due within the next 300 ms of Robolectric time. Longer delays
        // stay queued, so the three-second bubble hide and the result animation need their own
        // idleFor calls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** A later launch: the splash's first run and the first-launch acceleration are behind us. */
    private MainActivity launch() {
        // Both flags must be set before buildActivity, because setup() runs onCreate through
        // onResume at once and reads them there.
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        return activity;
    }

    /**
     * The connection info is always SSID "Home" at 72 Mbps whatever is passed, so a scan named
     * "Home" matches the connected network. homeListModes expects Home in the first network row
     * even though Cafe is passed first.
     */
    private void wifi(boolean locationPermission, boolean locationOn, boolean wifiOn, ScanResult... results) {
        if (locationPermission) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Sets the global location switch and both providers, so every way of reading the location
        // setting gives the same answer.
        shadowOf(locationManager).setLocationEnabled(locationOn);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, locationOn);
        wifiManager.setWifiEnabled(wifiOn);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Quoted the way Android reports SSIDs; the home page shows it without quotes, as
        // homeListModes asserts.
        shadowOf(info).setSSID("\"Home\"");
        shadowOf(info).setLinkSpeed(72);
        shadowOf(wifiManager).setConnectionInfo(info);
        // With no results this is an empty list, which the page shows as the empty row when
        // permission, location and Wi-Fi are all on.
        shadowOf(wifiManager).setScanResults(Arrays.asList(results));
    }

    private static ScanResult scan(String ssid, int level) {
        // Gives each level its own BSSID. Java's remainder keeps the sign, so -50 % 40 = -10 ends
        // the address in 40, and -70 % 40 = -30 ends it in 20. The 2412 MHz frequency is the 2.4
        // GHz band.
        return ShadowScanResult.newInstance(ssid, "00:11:22:33:44:" + (50 + level % 40), "[WPA2-PSK-CCMP][ESS]", level, 2412);
    }

    private WifiHomeFragment home(MainActivity activity) {
        // Index 0 of the activity's fragment list is the home page, as tabsTipsAndTimers asserts.
        return (WifiHomeFragment) activity.fragments.get(0);
    }

    /** The Wi-Fi broadcast the home page listens to, so it reads the state again. */
    private void wifiChanged() {
        // Makes the home page read Wi-Fi state again; flush then delivers the broadcast and runs
        // the resulting updates.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        flush();
    }

    private RecyclerView.ViewHolder row(MainActivity activity, int position) {
        RecyclerView list = home(activity).mRvWifi;
        // Under Robolectric a RecyclerView binds no holders until it is measured and laid out.
        // Doing it on every call makes the holders reflect the adapter's latest data, and
        // 1080x1920 leaves room for the header and the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Gives null when the position has no holder after layout, which makes the casts in the
        // tests fail loudly.
        return list.findViewHolderForAdapterPosition(position);
    }

    private HomeFunctionHolder functions(MainActivity activity) {
        // Position 0 is always the header holding the function buttons; see
        // adapterCountsAndTypesPerMode.
        return (HomeFunctionHolder) row(activity, 0);
    }

    /** The system's answer to the permission request the activity started. */
    private void answerPermissions(MainActivity activity, int grant) {
        // Activity.requestPermissions goes out as a started-for-result intent; this takes that
        // intent so its permission names can be answered.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        // Every requested permission gets the same answer, so each call tests all granted or all
        // denied.
        int[] grants = new int[names.length];
        Arrays.fill(grants, grant);
        // The activity matches this result to its pending request and treats it as the permission
        // callback; flush then runs whatever the app does next.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", grants));
        flush();
    }

    private Fragment top(MainActivity activity) {
        // Null when no page is stacked over the tabs, as the tests check after back presses and
        // closeFragment.
        return activity.getTopFragment();
    }

    // Job 1: the three pages, swiping off, the bar with its tip bubbles, tab clicks and tip timers.
    @Test
    public void tabsTipsAndTimers() {
        MainActivity activity = launch();
        assertEquals(3, activity.viewPager.getAdapter().getCount());
        assertTrue(activity.fragments.get(0) instanceof WifiHomeFragment);
        assertTrue(activity.fragments.get(1) instanceof NewsFragment);
        // Paging by swipe is off; pages change only through code such as setCurrentItem.
        assertFalse(activity.viewPager.slide);
        assertEquals(View.GONE, activity.tabLayout.getVisibility());
        View cleanTip = activity.tabLayout.findViewById(R.id.tab_clean_layout);
        View cleanText = activity.tabLayout.findViewById(R.id.tv_tab_clean_layout);
        assertEquals(View.GONE, cleanTip.getVisibility());

        // Shows the bubble for tab index 1; its text is the one asserted below.
        activity.tabLayout.showTabTip(1, 3);
        assertEquals(View.VISIBLE, cleanTip.getVisibility());
        assertEquals(View.VISIBLE, cleanText.getVisibility());
        assertEquals("有垃圾待清理", ((TextView) cleanText).getText().toString());
        // The bubble hides on a main-looper delay of about three seconds, longer than flush
        // covers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, cleanTip.getVisibility());

        // A click while the bubble shows only takes the bubble away.
        activity.tabLayout.showTabTip(1, 20);
        activity.tabLayout.findViewById(R.id.tab_news).performClick();
        assertEquals(View.GONE, cleanTip.getVisibility());
        assertTrue(activity.tabLayout.findViewById(R.id.tab_home).isSelected());
        assertEquals(0, activity.viewPager.getCurrentItem());

        // One timer per tab type: a second request while it runs is dropped, a fired one is replaced.
        activity.scheduleRefresh(2, 5);
        Disposable first = activity.disposables.get(2);
        activity.scheduleRefresh(2, 5);
        assertSame(first, activity.disposables.get(2));
        timer.advanceTimeBy(5, TimeUnit.MINUTES);
        // Runs the main-thread work the fired timer posted before the disposable is checked.
        flush();
        assertTrue(first.isDisposed());
        activity.scheduleRefresh(2, 5);
        assertFalse(first == activity.disposables.get(2));

        // The dashboard, the third page, is alive off screen and answers OpenFunctionEvent.
        assertTrue(activity.fragments.get(2) instanceof MainPageFragment);
        // The third page is never shown, but it is subscribed to EventBus and opens the
        // phone-cooling page for function 2.
        EventBus.getDefault().post(new OpenFunctionEvent(2));
        assertTrue(top(activity) instanceof PhoneCoolingFragment);
    }

    // The settings icon opens the settings page, whose row opens the float-permission
    // dialog (not forced, entrance "setting"); the version line shows the manifest's version.
    @Test
    public void settingsIconOpensSettingsThenFloatPermissionDialog() {
        MainActivity activity = launch();
        home(activity).ivSetting.performClick();
        flush();
        SettingsPageFragment settings = (SettingsPageFragment) top(activity);
        assertEquals("V1.0", ((TextView) settings.getView().findViewById(R.id.tv_version)).getText().toString());
        settings.getView().findViewById(R.id.rl_float_permission).performClick();
        // Pops the intent the settings row started. The dialog activity is built from it so it
        // reads the entrance and forced extras.
        Intent started = shadowOf(app).getNextStartedActivity();
        FloatPermissionDialogActivity dialog = Robolectric.buildActivity(FloatPermissionDialogActivity.class, started).setup().get();
        assertTrue(events.contains("speedCleaningPopWindowShow [floatingPageEntrance, setting]"));
        // The close button is visible because the dialog was opened without forcing.
        assertEquals(View.VISIBLE, dialog.mCloseView.getVisibility());
    }

    // A first launch ends on the home list when the acceleration is left before its
    // result, and at once with a network that is neither Wi-Fi nor mobile data.
    @Test
    public void firstLaunchBackOrNoNetworkEndsOnHomeList() {
        // Only the first-run flag is marked, so the first-launch acceleration still runs.
        AppSettings.markFirstRunDone();
        wifi(true, true, true, scan("Home", -50));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        assertTrue(top(activity) instanceof NetAccelerateFragment);
        // Leaves the acceleration before its three-second timer, which the test never advances, so
        // the result page never appears.
        activity.onBackPressed();
        flush();
        assertNull(top(activity));
        assertTrue(row(activity, 1) instanceof WifiListViewHolder);

        // Raises the first-launch flag again directly in the store, so a second activity goes down
        // the first-launch path.
        ConfigStore.getInstance().putBoolean("first_launch", true);
        // Ethernet is neither Wi-Fi nor mobile, so no acceleration page is opened and the list
        // shows at once.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        assertNull(top(second));
        assertTrue(row(second, 1) instanceof WifiListViewHolder);
    }

    // Jobs 1 and 7: the news page goes back in its history first; the back key then stops there.
    @Test
    public void newsPageAndBackKey() {
        MainActivity activity = launch();
        // A back key on the home page reports this event; the test goes on, so the activity stays
        // usable afterwards.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(events.contains("backButtonClickPage [pageEntrance, homePage]"));

        activity.viewPager.setCurrentItem(1);
        flush();
        NewsFragment news = (NewsFragment) activity.fragments.get(1);
        // Switching to the news page loads its fixed URL into the WebView.
        assertEquals(NewsFragment.NEWS_URL, shadowOf(news.webView).getLastLoadedUrl());
        // A link followed on the page.
        shadowOf(news.webView).pushEntryToHistory(NewsFragment.NEWS_URL);
        shadowOf(news.webView).pushEntryToHistory("file:///android_asset/news/article1.html");
        // Cleared so the final check sees only what the two back presses report.
        events.clear();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back goes back in the WebView and is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(news.webView).getGoBackInvocations());
        // With no history left the key is still consumed: goBack is not called again, the activity
        // does not finish and no event is reported.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(news.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        assertTrue(events.isEmpty());
    }

    // Job 2: the header row, then the networks, the empty row or the status row.
    @Test
    public void homeListModes() {
        // Without location permission the list shows the status row in state 0.
        wifi(false, true, true);
        MainActivity activity = launch();
        WifiHomeFragment home = home(activity);
        assertSame(home.adapter, home.mRvWifi.getAdapter());
        assertTrue(row(activity, 0) instanceof HomeFunctionHolder);
        WifiStatusHolder status = (WifiStatusHolder) row(activity, 1);
        assertEquals(0, status.state);
        assertEquals("未连接WiFi", home.tvWifiName.getText().toString());
        // The four security rows show the stored sizes.
        View header = row(activity, 0).itemView;
        assertEquals("安全状态未检测", ((TextView) header.findViewById(R.id.tv_security_desc)).getText().toString());
        // The stored percentage always falls within 50 to 82 inclusive.
        int percent = AppConfig.getPercent();
        assertTrue(percent >= 50 && percent <= 82);
        assertTrue(AppConfig.getTrashSize() > 0);

        // Permission, location and Wi-Fi are on but no scans exist, so row 1 becomes the empty
        // row.
        wifi(true, true, true);
        wifiChanged();
        assertTrue(row(activity, 1) instanceof EmptyViewHolder);

        wifi(true, true, true, scan("Cafe", -70), scan("Home", -50));
        wifiChanged();
        // Header plus the two networks.
        assertEquals(3, home.adapter.getItemCount());
        WifiListViewHolder first = (WifiListViewHolder) row(activity, 1);
        assertEquals("Home", first.nameText.getText().toString());
        assertEquals("已连接", home.tvStatus.getText().toString());
        assertEquals("Home", home.tvWifiName.getText().toString());
        assertEquals("72Mbps", home.tvWifiSpeed.getText().toString());

        // The one-key button passes the connected network as a WifiBean to the acceleration page.
        home.getView().findViewById(R.id.ll_one_key).performClick();
        NetAccelerateFragment accelerate = (NetAccelerateFragment) top(activity);
        assertEquals("Home", ((WifiBean) accelerate.getArguments().getSerializable(NetAccelerateFragment.EX_WIFI_BEAN)).getWifiName());
        assertEquals("Home", accelerate.tvName.getText().toString());
    }

    // Job 3: antivirus, net speed test, ARP check and phone acceleration open their pages and clear
    // their first-use flags.
    @Test
    public void functionButtonsOpenTheirPages() {
        MainActivity activity = launch();
        Object[][] buttons = {
                {R.id.fl_antivirus, AntivirusFragment.class, "Antivirus"},
                {R.id.fl_net_speed_test, NetSpeedTestFragment.class, "netSpeedTest"},
                {R.id.fl_net_safe, ArpCheckFragment.class, "netSafe"},
                {R.id.fl_phone_speed, FinishCleanFragment2.class, "phoneSpeed"}, // no app to stop: done at once
        };
        for (Object[] button : buttons) {
            // The holder is fetched again on every pass because row() lays the list out again and
            // may rebind it.
            functions(activity).itemView.findViewById((Integer) button[0]).performClick();
            flush();
            Fragment page = top(activity);
            assertTrue(String.valueOf(page), ((Class<?>) button[1]).isInstance(page));
            assertNotNull(page.getView());
            // The default true is returned only if the key is missing, so false shows the click
            // stored the flag as cleared.
            assertFalse(ConfigStore.getInstance().getBoolean((String) button[2], true));
            assertTrue(events.contains("homePageClick [ifFirst, firstin, functionItem, " + button[2] + "]"));
            // Closing returns to the tabs before the next button is tried.
            activity.closeFragment(page);
            flush();
            assertNull(top(activity));
        }
        functions(activity).itemView.findViewById(R.id.fl_net_safe).performClick();
        // A second click, after the flag is cleared, reports UnFirstin instead of firstin.
        assertTrue(events.contains("homePageClick [ifFirst, UnFirstin, functionItem, netSafe]"));
    }

    // Job 3: WeChat and video clean behind the storage permission: granted, denied, error.
    @Test
    public void storageButtonsGrantedDeniedAndError() {
        MainActivity activity = launch();
        WifiHomeFragment home = home(activity);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        functions(activity).itemView.findViewById(R.id.fl_wechat_clean).performClick();
        // The click reports this event and then waits on the system permission request answered
        // next.
        assertTrue(events.contains("sysPermissionPageShow [functionItem, wechatCleaning]"));
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(top(activity) instanceof WXCleanerFragment);
        assertFalse(ConfigStore.getInstance().getBoolean("wechatClean", true));
        activity.onBackPressed();
        flush();

        functions(activity).itemView.findViewById(R.id.fl_video_clean).performClick();
        // A denial opens no page and explains itself with a toast.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertNull(top(activity));
        assertEquals("短视频专清功能需要开启存储权限", ShadowToast.getTextOfLatestToast());

        HomeFunctionHolder holder = functions(activity);
        // Replaces the holder's requester with one that always fails, to drive the error path.
        holder.permissionRequester = new PermissionRequester(home) {
            @Override
            public Observable<Boolean> request(String... permissions) {
                return Observable.error(new IllegalStateException("no host"));
            }
        };
        holder.itemView.findViewById(R.id.fl_wechat_clean).performClick();
        flush();
        // The error path shows a toast read from a string resource.
        assertEquals(app.getString(2131689773), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(storage);
        // With both storage permissions already granted, the click reaches VideoCleanFragment
        // despite the failing requester.
        holder.itemView.findViewById(R.id.fl_video_clean).performClick();
        flush();
        assertTrue(top(activity) instanceof VideoCleanFragment);
    }

    // Job 4: the status row asks for the location permission, opens the location settings or
    // turns Wi-Fi on.
    @Test
    public void statusRowStates() {
        // Permission denied, location off and Wi-Fi off: clicking the status row asks for fine
        // location.
        wifi(false, false, false);
        MainActivity activity = launch();
        row(activity, 1).itemView.performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // With permission but location off, the click opens the system location settings.
        wifi(true, false, false);
        wifiChanged();
        row(activity, 1).itemView.performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        wifi(true, true, false);
        wifiChanged();
        // With location on but Wi-Fi off the row is in state 2, and a click switches Wi-Fi on.
        assertEquals(2, ((WifiStatusHolder) row(activity, 1)).state);
        row(activity, 1).itemView.performClick();
        assertTrue(wifiManager.isWifiEnabled());
    }

    // Job 5: a network row opens the detail page of that network.
    @Test
    public void networkRowOpensDetail() {
        wifi(true, true, true, scan("Home", -50), scan("Cafe", -70));
        MainActivity activity = launch();
        // Row 2 is the second network, Cafe, since row 0 is the header.
        row(activity, 2).itemView.performClick();
        flush();
        WifiDetailFragment detail = (WifiDetailFragment) top(activity);
        assertEquals("Cafe", ((WifiBean) detail.getArguments().getSerializable("key_bean")).getWifiName());
    }

    // Job 6: the first launch runs the acceleration, shows its result and then builds the tabs.
    @Test
    public void firstLaunchAcceleratesThenBuildsTabs() throws InterruptedException {
        AppSettings.markFirstRunDone();
        wifi(true, true, true, scan("Home", -50));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        NetAccelerateFragment accelerate = (NetAccelerateFragment) top(activity);
        assertEquals("Home", accelerate.tvName.getText().toString());
        // The tabs stay unbuilt while the acceleration page is showing.
        assertFalse(activity.tabsInitialized);

        // The acceleration finishes after three seconds on the TestScheduler and opens the result
        // page marked as first.
        timer.advanceTimeBy(3, TimeUnit.SECONDS);
        flush();
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("type_wifi_speed_up", result.getArguments().getString("ex_type"));
        assertTrue(result.getArguments().getBoolean("ex_is_first"));

        // The result page plays its animation (loaded off the main thread), then posts FirstFunFinishEvent.
        flush();
        // The animation loads on a background thread in real time, so this waits up to 500 × 10 ms
        // = 5 s, idling the looper to deliver the loaded composition.
        for (int i = 0; i < 500 && result.mLottieFinishClean.getComposition() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets the animation's delayed steps run so the page posts its finish event and the
        // activity builds the tabs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        flush();
        assertTrue(activity.tabsInitialized);
        assertTrue(events.contains("newHomePage [ifFirst, firstin]"));
        assertFalse(AppSettings.isFirstLaunch());

        // Without Wi-Fi the mobile network is accelerated.
        ConfigStore.getInstance().putBoolean("first_launch", true);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        flush();
        assertEquals(app.getString(R.string.home_mobile_network), ((NetAccelerateFragment) top(second)).tvName.getText().toString());
    }

    // Job 7: the stored push message shows once; closing it lets the start-up go on.
    @Test
    public void pushDialogShowsStoredMessageOnce() {
        // A stored message with show true; the activity shows it and holds back the rest of
        // start-up.
        ConfigStore.getInstance().putString("PUSH_DIALOG_MASSAGE", "{\"title\":\"通知\",\"content\":\"新功能上线\",\"show\":true}");
        MainActivity activity = launch();
        DialogFragment push = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PushDialog");
        assertFalse(activity.tabsInitialized);
        AlertDialog dialog = (AlertDialog) push.getDialog();
        // The positive button closes the dialog; start-up then builds the tabs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        assertTrue(activity.tabsInitialized);
        // The stored message is rewritten with show false, so it is not shown again.
        assertTrue(ConfigStore.getInstance().getString("PUSH_DIALOG_MASSAGE").contains("\"show\":false"));

        MainActivity again = launch();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PushDialog"));
        assertTrue(again.tabsInitialized);
    }

    // Job 7: result 111 goes through the retention dialog before finishing; a new intent reports
    // its entrance.
    @Test
    public void exitThroughRetentionAndNewIntent() {
        MainActivity activity = launch();
        // extra_from 1 is reported as the notification-bar entrance.
        activity.onNewIntent(new Intent(activity, MainActivity.class).putExtra("extra_from", 1));
        assertTrue(events.contains("tabShow [pageEnter, notificationBar]"));

        // Request code 111 opens the retention dialog instead of finishing.
        activity.onActivityResult(111, 0, null);
        flush();
        DialogFragment retention = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RetentionFlow");
        assertFalse(activity.isFinishing());
        ((AlertDialog) retention.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        flush();
        assertTrue(activity.isFinishing());

        // With every function used there is nothing to offer: the activity finishes at once.
        for (RetentionFlow.RFEnum function : RetentionFlow.RFEnum.values()) {
            RetentionFlow.Companion.track(function);
        }
        MainActivity other = launch();
        // No flush is needed: with nothing to offer, the activity finishes inside the call.
        other.onActivityResult(111, 0, null);
        assertTrue(other.isFinishing());
    }

    // The list rests on these counts and types per mode.
    @Test
    public void adapterCountsAndTypesPerMode() {
        // Built without a host, with fields set directly, to check the counts and view types
        // alone.
        GarbageAdapter adapter = new GarbageAdapter(null);
        // Mode -1 is the network list: header (type 0), then the networks (type 1), or the empty
        // row (type 2) when there are none.
        adapter.mode = -1;
        adapter.wifiList = new ArrayList<>();
        assertEquals(2, adapter.getItemCount());
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(2, adapter.getItemViewType(1));
        for (int i = 0; i < 5; i++) {
            adapter.wifiList.add(new WifiBean());
        }
        // Five networks give 1 + 5 = 6 items, with position 5 the last network.
        assertEquals(6, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(5));
        // Modes 0 to 2 show only the header and the status row (type 3); its state is the mode, as
        // statusRowStates shows for state 2.
        for (int mode = 0; mode <= 2; mode++) {
            adapter.mode = mode;
            assertEquals(2, adapter.getItemCount());
            assertEquals(3, adapter.getItemViewType(1));
        }
    }

    // Within 20 minutes of the last scan the antivirus button opens the result page instead.
    @Test
    public void antivirusTwentyMinuteWindow() {
        MainActivity activity = launch();
        // Robolectric's clock follows the SystemClock time set in setUp. A scan 19 minutes ago is
        // inside the 20-minute window, so the result page of type antivirus opens.
        ConfigStore.getInstance().putLong("last_antivirus_time", ShadowSystem.currentTimeMillis() - 19 * 60 * 1000L);
        functions(activity).itemView.findViewById(R.id.fl_antivirus).performClick();
        flush();
        FinishCleanFragment2 result = (FinishCleanFragment2) top(activity);
        assertEquals("antivirus", result.getArguments().getString("ex_type"));
        activity.closeFragment(result);
        flush();

        // At 21 minutes the window has passed and the scan page opens again.
        ConfigStore.getInstance().putLong("last_antivirus_time", ShadowSystem.currentTimeMillis() - 21 * 60 * 1000L);
        functions(activity).itemView.findViewById(R.id.fl_antivirus).performClick();
        flush();
        assertTrue(top(activity) instanceof AntivirusFragment);
    }
}
