package com.welravik.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.support.v7.app.ActionBarDrawerToggle.stats.StatsReporter;
import android.support.v7.app.ActionBarDrawerToggle.y4.g;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welravik.pro.mvp.view.activity.AppManagerActivity;
import com.welravik.pro.mvp.view.activity.MainActivity;
import com.welravik.pro.notification.NotificationBroadcastReceiver;
import com.welravik.pro.notification.NotificationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Issue 8: the notification-bar shortcuts, through the broadcasts as the receiver gets them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutsTest extends AppTestBase {

    private final List<String> events = new ArrayList<>();
    private final List<Integer> functions = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StatsReporter.listener = new StatsReporter.Listener() {
            @Override
            public void flush() {
            }

            @Override
            public void track(String event) {
                events.add(event);
            }
        };
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StatsReporter.listener = null;
    }

    @Subscribe
    public void onFunction(g event) {
        functions.add(event.a);
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(false);
        Robolectric.buildService(NotificationService.class).create();
        assertEquals(0, shown());

        shadowOf(nm).setNotificationsEnabled(true);
        Robolectric.buildService(NotificationService.class).create();
        assertEquals(6, shown());
        assertTrue(events.contains("notiBarShow [notiItem, flashlight]"));

        int actions = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof NotificationBroadcastReceiver) {
                actions = wrapper.getIntentFilter().countActions();
            }
        }
        assertEquals(7, actions);
    }

    @Test
    public void eachActionOpensMainThenPostsItsFunctionOrOpensAppManager() {
        Robolectric.buildService(NotificationService.class).create();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(app).clearNextStartedActivities();

        String[] actions = {"com.welravik.pro.ACTION_GARBAGE_CLEAN", "com.welravik.pro.ACTION_ACCELERATE",
                "com.welravik.pro.ACTION_WX_CLEAN", "com.welravik.pro.ACTION_HOME", "com.welravik.pro"};
        int[] expected = {1, 0, 3, -1, -1};
        for (int i = 0; i < actions.length; i++) {
            functions.clear();
            send(actions[i]);
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], MainActivity.class.getName(), opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertTrue(actions[i] + functions, functions.isEmpty());
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            assertEquals(actions[i], expected[i] < 0 ? 0 : 1, functions.size());
            if (expected[i] >= 0) {
                assertEquals(expected[i], (int) functions.get(0));
            }
        }

        send("com.welravik.pro.ACTION_SOFTWARE");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        assertEquals(AppManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(functions.isEmpty());
    }

    @Test
    public void flashlightTogglesTorchWithoutOpeningTheApp() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowCharacteristics = Shadow.extract(characteristics);
        shadowCharacteristics.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        ShadowCameraManager shadowCameras = Shadow.extract(cameras);
        shadowCameras.addCamera("0", characteristics);
        Robolectric.buildService(NotificationService.class).create();

        send("com.welravik.pro.ACTION_FLASH");
        assertTrue(shadowCameras.getTorchMode("0"));
        send("com.welravik.pro.ACTION_FLASH");
        assertFalse(shadowCameras.getTorchMode("0"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, events.stream().filter("notiBarCLick [notiItem, flashlight]"::equals).count());
    }

    @Test
    public void clicksAreLoggedAndAppManagerListsInstalledApps() {
        Robolectric.buildService(NotificationService.class).create();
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
        assertEquals("[notiBarCLick [notiItem, homePage], notiBarCLick [notiItem, myPhoneSpeeding], "
                + "notiBarCLick [notiItem, junkCleaning], notiBarCLick [notiItem, appsManage], "
                + "notiBarCLick [notiItem, wechatCleaning]]", clicks.toString());

        install("com.example.notes", "Notes", 0);
        install("com.android.settingsx", "System Tool", ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity screen = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lv_app_manager)).getAdapter();
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i));
        }
        assertTrue(names.toString(), names.contains("Notes"));
        assertFalse(names.contains("System Tool"));
    }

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
