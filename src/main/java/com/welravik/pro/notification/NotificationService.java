/*
 * Runs as an unbound service. On creation it registers a NotificationBroadcastReceiver for the
 * app's shortcut actions. If notifications are enabled, it also posts an ongoing notification
 * whose buttons broadcast those actions, and logs one display event per button. BUTTONS and
 * ACTIONS are parallel arrays paired by index. onDestroy unregisters the receiver and cancels the
 * notification, so the buttons and their handler come and go together.
 */
package com.welravik.pro.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.log.Logger;
import android.support.v7.app.ActionBarDrawerToggle.util.NotificationUtils;
import android.widget.RemoteViews;

import com.welravik.pro.R;

/**
 * 通知栏 service
 */
public class NotificationService extends Service {

    /**
     * The same id must be used both to create the channel on Android O and later and to build the
     * notification; on those versions a notification whose channel does not exist is not shown.
     */
    public static final String CHANNEL_ID = "shortcuts";
    /**
     * notify and cancel both use this id, so onDestroy removes exactly the notification that
     * postNotification posted.
     */
    public static final int NOTIFICATION_ID = 1;
    /** The six buttons of the notification and the action each one broadcasts. */
    public static final int[] BUTTONS = {R.id.notif_home, R.id.notif_junk, R.id.notif_speed, R.id.notif_wechat,
            R.id.notif_apps, R.id.notif_flash};
    /**
     * Must keep the same length and order as BUTTONS, because postNotification pairs the two by
     * index. For example, index 5 ties notif_flash to ACTION_FLASH; if the arrays are shifted, a
     * button sends the wrong action.
     */
    public static final String[] ACTIONS = {"com.welravik.pro.ACTION_HOME", "com.welravik.pro.ACTION_GARBAGE_CLEAN",
            "com.welravik.pro.ACTION_ACCELERATE", "com.welravik.pro.ACTION_WX_CLEAN",
            "com.welravik.pro.ACTION_SOFTWARE", "com.welravik.pro.ACTION_FLASH"};

    /**
     * Kept so that onDestroy unregisters the same instance that was registered.
     */
    public NotificationBroadcastReceiver receiver;
    /**
     * Static and set in onCreate. It has to be set before showNotificationBar, which reads it for
     * the enabled check.
     */
    public static Context appContext;

    public NotificationService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before showNotificationBar, which passes appContext to NotificationUtils.
        appContext = getApplicationContext();

        //注册广播接收机
        registerActionReceiver();

        showNotificationBar();
    }

    public final void registerActionReceiver() {
        receiver = new NotificationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // The filter also accepts the bare package action, even though no button sends it.
        filter.addAction("com.welravik.pro");
        filter.addAction("com.welravik.pro.ACTION_HOME");
        filter.addAction("com.welravik.pro.ACTION_ACCELERATE");
        filter.addAction("com.welravik.pro.ACTION_FLASH");
        filter.addAction("com.welravik.pro.ACTION_GARBAGE_CLEAN");
        filter.addAction("com.welravik.pro.ACTION_SOFTWARE");
        filter.addAction("com.welravik.pro.ACTION_WX_CLEAN");
        // Registered at runtime, so the shortcut actions are only handled while this service is
        // alive.
        registerReceiver(receiver, filter);
    }

    /**
     * 统计通知栏快捷按钮的展示
     */
    public final void showNotificationBar() {
        // Display events for all six buttons are logged together once per service creation, and
        // only when NotificationUtils.areNotificationsEnabled(appContext) holds.
        if (NotificationUtils.areNotificationsEnabled(appContext)) {
            postNotification();
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "homePage"});
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "junkCleaning"});
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "myPhoneSpeeding"});
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "wechatCleaning"});
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "appsManage"});
            Analytics.logEvent("notiBarShow", new String[]{"notiItem", "flashlight"});

            Logger.log("EVENT_notiBarShow","VALUE_homePage");
        }
    }

    /** The ongoing notification: each button broadcasts its action to the receiver registered above. */
    public final void postNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Low importance makes the shortcut bar
        // appear without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.shortcut_channel),
                    NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_shortcuts);
        for (int i = 0; i < BUTTONS.length; i++) {
            // setPackage makes each broadcast explicit to this app, so only this app's receivers
            // get it.
            Intent intent = new Intent(ACTIONS[i]).setPackage(getPackageName());
            // The request code i gives each button its own PendingIntent. FLAG_UPDATE_CURRENT
            // refreshes an existing one when the notification is posted again, and FLAG_IMMUTABLE
            // stops the intent from being altered when it is sent.
            views.setOnClickPendingIntent(BUTTONS[i], PendingIntent.getBroadcast(this, i, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // setOngoing keeps the user from swiping the shortcut bar away; it stays until onDestroy
        // cancels it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_dash_bin)
                .setCustomContentView(views)
                .setOngoing(true)
                .build());
    }

    @Override
    public void onDestroy() {
        // Guards against onDestroy running when registerActionReceiver never ran.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        // Without the receiver its buttons would do nothing.
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
