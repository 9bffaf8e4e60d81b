/*
 * A single static call that starts AppLockService with an explicit intent; starting it again while
 * it runs delivers another start rather than creating a second service.
 */
package android.support.v7.app.ActionBarDrawerToggle.monitor;

import android.content.Context;
import android.content.Intent;

import com.welravik.pro.service.AppLockService;

/**
 * Starts watching the foreground app for app lock: AppLockService polls it once a second.
 */
public class AppLockMonitor {
    public static void start(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }
}
