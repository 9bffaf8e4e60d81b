package android.support.v7.app.ActionBarDrawerToggle.k5;

import android.content.Context;
import android.content.Intent;

import com.welravik.pro.service.AppLockService;

/**
 * Starts watching the foreground app for app lock: AppLockService polls it once a second.
 */
public class b {
    public static void a(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }
}
