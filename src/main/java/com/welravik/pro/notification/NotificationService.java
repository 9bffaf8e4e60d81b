package com.welravik.pro.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v7.app.ActionBarDrawerToggle.d4.a;
import android.support.v7.app.ActionBarDrawerToggle.u3.b;
import android.support.v7.app.ActionBarDrawerToggle.w5.o;

/**
 * 通知栏 service
 */
public class NotificationService extends Service {

    public NotificationBroadcastReceiver receiver;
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
        appContext = getApplicationContext();

        //注册广播接收机
        registerActionReceiver();

        showNotificationBar();
    }

    public final void registerActionReceiver() {
        // Registered at runtime, so these actions are only heard while this service is alive;
        // onDestroy unregisters this same instance.
        receiver = new NotificationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // An action added here without a case in onReceive still opens MainActivity but is not
        // counted.
        filter.addAction("com.welravik.pro");
        filter.addAction("com.welravik.pro.ACTION_HOME");
        filter.addAction("com.welravik.pro.ACTION_ACCELERATE");
        filter.addAction("com.welravik.pro.ACTION_FLASH");
        filter.addAction("com.welravik.pro.ACTION_GARBAGE_CLEAN");
        filter.addAction("com.welravik.pro.ACTION_SOFTWARE");
        filter.addAction("com.welravik.pro.ACTION_WX_CLEAN");
        registerReceiver(receiver, filter);
    }

    /**
     * 统计通知栏快捷按钮的展示
     */
    public final void showNotificationBar() {
        // Display events for all six buttons are logged together once per service creation, and
        // only when o.a(appContext) holds.
        if (o.a(appContext)) {
            a.a("notiBarShow", new String[]{"notiItem", "homePage"});
            a.a("notiBarShow", new String[]{"notiItem", "junkCleaning"});
            a.a("notiBarShow", new String[]{"notiItem", "myPhoneSpeeding"});
            a.a("notiBarShow", new String[]{"notiItem", "wechatCleaning"});
            a.a("notiBarShow", new String[]{"notiItem", "appsManage"});
            a.a("notiBarShow", new String[]{"notiItem", "flashlight"});

            b.a("EVENT_notiBarShow","VALUE_homePage");
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate did not reach registration.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
