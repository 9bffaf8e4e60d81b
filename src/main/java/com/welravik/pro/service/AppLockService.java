/*
 * Polls the foreground app once a second on a Handler and asks LockScreenManager to show or hide
 * its lock screen for that package. It also forwards package add and remove broadcasts as a
 * PackageChangedEvent on the EventBus. Polling starts in onStartCommand and reschedules itself at
 * the end of each run. onDestroy stops the polling and unregisters the package receiver.
 */
package com.welravik.pro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;
import android.support.v7.app.ActionBarDrawerToggle.event.PackageChangedEvent;
import android.support.v7.app.ActionBarDrawerToggle.manager.AppLockManager;
import android.support.v7.app.ActionBarDrawerToggle.manager.LockScreenManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用锁定服务
 */
public class AppLockService extends Service {

    /**
     * Created in onCreate with no Looper argument, so it is bound to the thread that created the
     * service and lockCheckTask runs there. It must exist before onStartCommand posts to it.
     */
    public Handler handler;
    /**
     * Runs once per second and reads the package from AppLockManager.getForegroundPackage. An empty
     * package, a disabled app lock, or a match with AppContext.getAppPackageName() hides the lock
     * screen. Otherwise it is shown only when AppLockManager.isPackageLocked(pkg) holds.
     */
    public Runnable lockCheckTask = new Runnable() {
        @Override
        public void run() {
            String pkg = AppLockManager.getForegroundPackage(AppLockService.this);
            if (TextUtils.isEmpty(pkg) || AppLockManager.getInstance().isAppLockDisabled()
                    || TextUtils.equals(pkg, AppContext.getAppPackageName())) {
                LockScreenManager.getInstance().hideLockScreen();
            } else {
                // The package is recorded only when it is non-empty and not this app, and it is
                // recorded before the lock decision is made.
                LockScreenManager.getInstance().setForegroundPackage(pkg);
                if (AppLockManager.getInstance().isPackageLocked(pkg)) {
                    LockScreenManager.getInstance().showLockScreen(pkg);
                } else {
                    LockScreenManager.getInstance().hideLockScreen();
                }
            }
            // Each run schedules the next one, so the loop never ends by itself; only
            // removeCallbacks stops it.
            handler.postDelayed(lockCheckTask, 1000L);
        }
    };


    /** Tells the app-lock pages that an app was installed or removed, so they reload their list. */
    public final BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EventBus.getDefault().post(new PackageChangedEvent());
        }
    };

    public AppLockService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry the package in a "package:" data URI. Without this data scheme
        // the filter would match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // Removing any pending run first keeps repeated start commands from stacking several
        // parallel loops. Each start instead restarts the one-second delay.
        handler.removeCallbacks(lockCheckTask);
        handler.postDelayed(lockCheckTask, 1000L);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Stops the polling before the receiver is released, so no check runs against a service
        // that is being destroyed.
        handler.removeCallbacks(lockCheckTask);
        unregisterReceiver(packageReceiver);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
