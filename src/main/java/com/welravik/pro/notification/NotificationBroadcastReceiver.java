/*
 * Handles the broadcasts sent by the notification's shortcut buttons. For every action except the
 * flash one, it collapses the status bar, opens MainActivity in a new task and posts a sticky
 * NotificationOperationEvent that carries the action. A switch then logs one click event for each
 * known action. The flash action does not open the app: it toggles a FlashlightController that is
 * created on first use. collapseStatusBar reaches the status-bar panel through reflection.
 */
package com.welravik.pro.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.analytics.Analytics;
import android.support.v7.app.ActionBarDrawerToggle.util.FlashlightController;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.welravik.pro.bean.event.NotificationOperationEvent;
import com.welravik.pro.mvp.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;

/**
 * 通知栏广播接收机
 *
 */

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created on the first flash broadcast and then kept for the life of this receiver instance,
     * so later toggles reuse the same controller.
     */
    public FlashlightController flashlightController;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        final String action = intent.getAction();
        // The flash action is the only one handled where it lands. Every other action opens the
        // app first, including actions that have no case below.
        if (!"com.welravik.pro.ACTION_FLASH".equals(action)) {
            //闪电不用，收起状态栏
            collapseStatusBar(context);
            //跳转到应用主页
            Intent openIntent = new Intent(context, MainActivity.class);
            // The receiver's context is not an Activity, and Android refuses to start an activity
            // from such a context without the new-task flag.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openIntent);

            // Sticky, so a MainActivity started just now for it still gets it once registered.
            EventBus.getDefault().postSticky(new NotificationOperationEvent(action));
        }

        //行为统计
        switch (action) {
            case "com.welravik.pro.ACTION_HOME":
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "homePage"});
                break;
            case "com.welravik.pro.ACTION_ACCELERATE":
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "myPhoneSpeeding"});
                break;
            case "com.welravik.pro.ACTION_FLASH":
                // The controller is built from the context of the first flash broadcast only;
                // later contexts are not used for it.
                if (flashlightController == null) {
                    flashlightController = new FlashlightController(context);
                }
                flashlightController.toggle();
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "flashlight"});
                break;
            case "com.welravik.pro.ACTION_GARBAGE_CLEAN":
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "junkCleaning"});
                break;
            case "com.welravik.pro.ACTION_SOFTWARE":
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "appsManage"});
                break;
            case "com.welravik.pro.ACTION_WX_CLEAN":
                Analytics.logEvent("notiBarCLick", new String[]{"notiItem", "wechatCleaning"});
                break;
            // The bare "com.welravik.pro" action lands here: it still opens the main page but
            // records no click.
            default:
                break;
        }
    }

    /**
     * 收起通知栏
     *
     * @param context
     */
    public static void collapseStatusBar(Context context) {
        // The service is looked up by its raw name "statusbar". A null result means there is no
        // panel to collapse, so the method returns quietly.
        Object statusBarService = context.getSystemService("statusbar");
        if (null == statusBarService) {
            return;
        }
        try {
            // collapsePanels is not part of the public SDK, so the class and method are found by
            // name. Any failure in the lookup or the call is caught and only printed, which leaves
            // the panel open without stopping the app from opening.
            Class<?> clazz = Class.forName("android.app.StatusBarManager");
            Method collapse = clazz.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
