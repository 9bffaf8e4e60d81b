/*
 * Drives the notification-bar shortcuts end to end under Robolectric. setUp swaps a recording
 * listener into StatsReporter so every tracked event string lands in events, and tearDown removes
 * it again. Tests create NotificationService directly, then reach its buttons in one of two ways:
 * tap inflates the posted notification's view and clicks a button, and send broadcasts an action
 * string. Both idle the main looper so the work they trigger runs before any assertion. Navigation
 * is judged from the activities the app started and from MainActivity's top fragment after an 800
 * ms wait.
 */
package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarDrawerToggle.settings.AppSettings;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welravik.pro.mvp.view.activity.AppManagerActivity;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.mvp.view.fragment.GarbageCleaningFragment;
import com.welravik.pro.mvp.view.fragment.MainPageFragment;
import com.welravik.pro.mvp.view.fragment.FinishCleanFragment2;
import com.welravik.pro.mvp.view.fragment.WXCleanerFragment;
import com.welravik.pro.notification.NotificationBroadcastReceiver;
import com.welravik.pro.notification.NotificationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The notification-bar shortcuts, through the notification's buttons. */
@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutsTest extends AppTestBase {

    /**
     * Written by the listener installed in setUp and read by shown() and the click filter; JUnit
     * builds a new test instance per method, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // listener is a static field, so it outlives this test instance unless tearDown clears it.
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String event) {
                events.add(event);
            }
        };
    }

    @After
    public void tearDown() {
        // Without this reset, a later test's events would keep flowing into this instance's list.
        StatsReporter.listener = null;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // The broadcast is delivered on the main looper; idling runs the receiver before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user taps a button of the notification the service posted. */
    private void tap(int button) {
        // Always takes the first posted notification, so it relies on the service posting exactly
        // one. apply inflates the notification's content view into a real view tree, so clicking a
        // button runs whatever the notification bound to it.
        shadowOf(nm).getAllNotifications().get(0).contentView.apply(app, null).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts only display events; one notification display is expected to log 6 of them, one per
     * item including the flashlight.
     */
    private int shown() {
        int n = 0;
        for (String event : events) {
            if (event.startsWith("notiBarShow")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void serviceStartsWithAppRegistersActionsAndLogsDisplayOnlyWithNotificationsOn() {
        // App startup is expected to have started the service already, so the first queued service
        // start is checked before the test creates anything itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        // With notifications off, creating the service must post nothing and log no display event.
        shadowOf(nm).setNotificationsEnabled(false);
        Robolectric.buildService(NotificationService.class).create();
        assertEquals(0, shown());
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        shadowOf(nm).setNotificationsEnabled(true);
        Robolectric.buildService(NotificationService.class).create();
        // The disabled run added no display events, so all 6 counted here come from this second
        // create.
        assertEquals(6, shown());
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertTrue((shadowOf(nm).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(events.contains("notiBarShow [notiItem, flashlight]"));

        int actions = 0;
        // If several NotificationBroadcastReceiver instances are registered, the last one seen
        // sets the count; its filter must hold 7 actions.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof NotificationBroadcastReceiver) {
                actions = wrapper.getIntentFilter().countActions();
            }
        }
        assertEquals(7, actions);
    }

    /**
     * setup runs create, start and resume; a null intent models a plain launch, and idling runs
     * work posted during startup.
     */
    private ActivityController<MainActivity> launch(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Where the app is 800 ms after the tap: the activity it started, the page on top, or home. */
    private String endsOn(MainActivity main) {
        // Runs 800 ms of delayed looper work so deferred navigation has finished.
        // getNextStartedActivity also removes that start from the queue.
        shadowOf(Looper.getMainLooper()).idleFor(800, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(app).getNextStartedActivity();
        Fragment top = main.getTopFragment();
        // Navigation must add pages above index 2 and never replace the main page there.
        assertTrue(main.fragments.get(2) instanceof MainPageFragment);
        // A started activity takes precedence over the top fragment, and no top fragment means
        // "home". For example, the apps button starts AppManagerActivity, so its class name is
        // returned.
        return started != null ? started.getComponent().getClassName() : top == null ? "home" : top.getClass().getName();
    }

    @Test
    public void eachButtonEndsOnItsPageWithTheAppOpenOrClosed() {
        // The settings are primed before any activity exists, so both passes below start from the
        // same stored state.
        AppSettings.setUserAgreement("Agree");
        AppSettings.markFirstRunDone();
        AppSettings.markFirstLaunchDone();
        Robolectric.buildService(NotificationService.class).create();
        // buttons and pages are parallel arrays: a tap on buttons[i] must end on pages[i].
        int[] buttons = {R.id.notif_apps, R.id.notif_junk, R.id.notif_speed, R.id.notif_wechat, R.id.notif_home};
        String[] pages = {AppManagerActivity.class.getName(), GarbageCleaningFragment.class.getName(),
                FinishCleanFragment2.class.getName(), WXCleanerFragment.class.getName(), "home"};
        // With no app to stop, the speed-up page hands on to its result at once.
        // Open: each tap leaves the page the one before opened.
        ActivityController<MainActivity> open = launch(null);
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            // Even with the app in front, a tap goes through a new MainActivity start with
            // FLAG_ACTIVITY_NEW_TASK. endsOn then reads the next start after this one.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertEquals(pages[i], endsOn(open.get()));
        }
        // Destroying the running activity makes the second pass model the app being closed.
        open.pause().stop().destroy();
        // Closed: the tap starts MainActivity, which then takes the action.
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            // The intent the tap started is handed to a fresh MainActivity, so the chosen action
            // must travel inside that intent.
            ActivityController<MainActivity> closed = launch(shadowOf(app).getNextStartedActivity());
            assertEquals(pages[i], endsOn(closed.get()));
            // Each activity is torn down so the next tap again finds the app closed.
            closed.pause().stop().destroy();
        }
    }

    @Test
    public void flashlightTogglesTorchWithoutOpeningTheApp() throws Exception {
        // Builds a fake camera "0" that reports a flash unit, giving the torch toggle something to
        // act on.
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager shadowCameras = Shadow.extract(cameras);
        shadowCameras.addCamera("0", characteristics);
        Robolectric.buildService(NotificationService.class).create();

        // The first tap turns the torch on and the second turns it off. No activity is started,
        // and each tap logs one click.
        tap(R.id.notif_flash);
        assertTrue(shadowCameras.getTorchMode("0"));
        tap(R.id.notif_flash);
        assertFalse(shadowCameras.getTorchMode("0"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, events.stream().filter("notiBarCLick [notiItem, flashlight]"::equals).count());
    }

    @Test
    public void clicksAreLoggedAndAppManagerListsInstalledApps() {
        Robolectric.buildService(NotificationService.class).create();
        // Each navigation action is broadcast once. The bare package-name action is sent as well
        // but must not add to the click list checked below.
        send("com.welravik.pro.ACTION_HOME");
        send("com.welravik.pro.ACTION_ACCELERATE");
        send("com.welravik.pro.ACTION_GARBAGE_CLEAN");
        send("com.welravik.pro.ACTION_SOFTWARE");
        send("com.welravik.pro.ACTION_WX_CLEAN");
        send("com.welravik.pro");
        List<String> clicks = new ArrayList<>();
        for (String event : events) {
            if (event.startsWith("notiBarCLick")) {
                clicks.add(event);
            }
        }
        // Clicks must appear in the same order the actions were sent, each with its own item name.
        assertEquals("[notiBarCLick [notiItem, homePage], notiBarCLick [notiItem, myPhoneSpeeding], "
                + "notiBarCLick [notiItem, junkCleaning], notiBarCLick [notiItem, appsManage], "
                + "notiBarCLick [notiItem, wechatCleaning]]", clicks.toString());

        // One ordinary app and one flagged FLAG_SYSTEM. The app manager list must show the first
        // label and leave out the system one.
        install("com.example.notes", "Notes", 0);
        install("com.android.settingsx", "System Tool", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_app_manager)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i));
        }
        // The adapter items are compared as labels; the failure message prints the whole list.
        assertTrue(names.toString(), names.contains("Notes"));
        assertFalse(names.contains("System Tool"));
    }

    /**
     * Builds the minimal PackageInfo the shadow package manager accepts. nonLocalizedLabel gives
     * the app a label without any resources.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
