/*
 * Logs home and recents key presses together with the page name held in the static currentPage,
 * which pages such as the home tab overwrite when they show.
 */
package com.welravik.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;

/**
 * Receives ACTION_CLOSE_SYSTEM_DIALOGS and logs a press of the home or recents key with the page
 * that was on screen. The pages write currentPage as they show.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {
    /**
     * Starts as "homePage" and keeps the last value written until another page writes one.
     */
    public static String currentPage = "homePage";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        // Only "homekey" and "recentapps" are logged; any other or missing reason is ignored.
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            Analytics.logEvent("homeButtonClickPage",
                    new String[]{"pageEntrance", currentPage});
        } else if ("recentapps".equals(reason)) {
            Analytics.logEvent("recentButtonClickPage",
                    new String[]{"pageEntrance", currentPage});
        }
    }
}
