/*
 * Asks NotificationManagerCompat, with the caller's context, whether this app's notifications are
 * allowed.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user allows this app's notifications.
 */
public class NotificationUtils {

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
