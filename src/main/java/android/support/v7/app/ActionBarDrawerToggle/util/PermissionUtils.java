/*
 * Permission checks for this app and shortcuts to the system pages that grant them. Runtime
 * permissions go through ContextCompat and the overlay permission through Settings. The MIUI ops
 * are read by reflection through AppOpsManager.checkOpNoThrow, and the vivo states through a vivo
 * content provider. In the vendor checks, any failure reads as not allowed.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * Permission checks and the system pages that grant them.
 */
public class PermissionUtils {

    // MIUI app ops: show when locked, start activities from the background
    private static final int OP_MIUI_SHOW_WHEN_LOCKED = 10020;
    /**
     * Both codes are used only as arguments to miuiOpAllowed.
     */
    private static final int OP_MIUI_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first missing permission; an empty array returns true.
     */
    public static boolean hasPermissions(String[] permissions, Context context) {
        for (String permission : permissions) {
            if (!hasPermission(permission, context)) {
                return false;
            }
        }
        return true;
    }

    // storage permission
    public static boolean hasStoragePermission(Context context) {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context);
    }

    // location service on
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on is enough; a null manager reads as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    // overlay (float window) permission
    public static boolean hasFloatPermission(Context context) {
        // Checked live on each call, so a grant made on the settings page counts once the user
        // returns.
        return Settings.canDrawOverlays(context);
    }

    // opens the overlay permission page of this app
    public static void openFloatPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application
        // context, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the intent, the exception from startActivity reaches the caller.
        context.startActivity(intent);
    }

    // opens the system settings page of this app
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same pattern as the overlay page: the package URI selects this app and the flag allows a
        // context that is not an activity.
        context.startActivity(intent);
    }

    // MIUI: background pop-up allowed
    public static boolean isMiuiBackgroundStartAllowed(Context context) {
        return miuiOpAllowed(context, OP_MIUI_BACKGROUND_START_ACTIVITY);
    }

    // MIUI: show on lock screen allowed
    public static boolean isMiuiShowWhenLockedAllowed(Context context) {
        return miuiOpAllowed(context, OP_MIUI_SHOW_WHEN_LOCKED);
    }

    private static boolean miuiOpAllowed(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The int-code overload of checkOpNoThrow is not public API, so it is looked up by
            // reflection. Any lookup or call failure, including a null manager, ends in the catch
            // below and reads as not allowed.
            Method method = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Integer mode = (Integer) method.invoke(manager, op, Process.myUid(), context.getPackageName());
            // Every mode other than MODE_ALLOWED, such as ignored or errored, reads as false.
            return mode != null && mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }

    // vivo: background pop-up status, 0 allowed, 1 denied
    public static int getVivoBackgroundStartState(Context context) {
        return vivoState(context, "content://com.vivo.permissionmanager.provider.permission/start_bg_activity");
    }

    // vivo: lock-screen status, 0 allowed, 1 denied
    public static int getVivoLockScreenState(Context context) {
        return vivoState(context, "content://com.vivo.permissionmanager.provider.permission/control_locked_screen_action");
    }

    private static int vivoState(Context context, String uri) {
        // The query is limited to rows whose pkgname is this package; try-with-resources closes
        // the cursor on every path.
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(uri), null, "pkgname = ?",
                new String[]{context.getPackageName()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // If the currentstate column is missing, getColumnIndex gives -1 and the read
                // fails; the catch then leads to the return of 1.
                return cursor.getInt(cursor.getColumnIndex("currentstate"));
            }
        } catch (Exception e) {
            // no such provider on this phone
        }
        // No row, no provider or any failure returns 1, the denied value; a state other than 0 or
        // 1 in the provider is passed through as read.
        return 1;
    }
}
