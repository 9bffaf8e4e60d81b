/*
 * Two boolean flags in ConfigStore under fixed keys: one records that the user was sent to the
 * permission page, the other the last known grant. checkPermission asks PermissionUtils, writes
 * the answer to KEY_GRANTED and returns it, so the stored flag matches the system after every
 * check.
 */
package android.support.v7.app.ActionBarDrawerToggle.presenter;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.util.ConfigStore;
import android.support.v7.app.ActionBarDrawerToggle.util.PermissionUtils;

/**
 * Float-window permission state: whether the user was sent to grant it, whether it is granted,
 * and checkPermission() to bring the stored state up to date with the system.
 */
public class FloatPermissionPresenter extends WindowComponent {
    public static final String KEY_REQUESTED = "float_permission_requested";
    public static final String KEY_GRANTED = "float_permission_granted";

    public FloatPermissionPresenter(Context context) {
        super(context);
    }

    /** Records that the user was sent to the permission page. */
    public void setPermissionRequested(boolean requested) {
        ConfigStore.getInstance().putBoolean(KEY_REQUESTED, requested);
    }

    /** Records whether the float-window permission is granted. */
    public void setPermissionGranted(boolean granted) {
        ConfigStore.getInstance().putBoolean(KEY_GRANTED, granted);
    }

    /** Reads the permission from the system, stores it and returns it. */
    public boolean checkPermission() {
        // Uses the context field set in the constructor, so the presenter must be built with a
        // valid Context before this is called.
        boolean granted = PermissionUtils.hasFloatPermission(context);
        setPermissionGranted(granted);
        return granted;
    }
}
