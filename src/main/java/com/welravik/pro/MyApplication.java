/*
 * Process-wide application object. onCreate publishes itself as instance, initializes AppContext
 * and starts NotificationService. The static appInitialized flag stays false until initialize
 * runs, and both isAppInitialized and isInitialized read that same flag.
 */
package com.welravik.pro;

import android.app.Application;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;

import com.welravik.pro.notification.NotificationService;

/**
 * The application: keeps the context for the helpers, starts the notification-bar shortcuts and
 * holds the start-up flags the splash reads.
 */
public class MyApplication extends Application {
    public static MyApplication instance;
    /**
     * Static, so it starts false in every new process and initialize must run again.
     */
    public static boolean appInitialized;

    public boolean splashActive;

    public static MyApplication getInstance() {
        return instance;
    }

    public static boolean isAppInitialized() {
        return appInitialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        instance = this;
        AppContext.init(this);
        startService(new Intent(this, NotificationService.class));
    }

    public boolean isInitialized() {
        return appInitialized;
    }

    /** The start-up work that waits for the user agreement. */
    public void initialize() {
        appInitialized = true;
    }

    public void setSplashActive(boolean splashActive) {
        this.splashActive = splashActive;
    }
}
