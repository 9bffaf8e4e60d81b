/*
 * Reads whether WRITE_EXTERNAL_STORAGE is granted at the moment of the call and passes the result
 * to the attached view's banner. It uses the inherited context and view fields, so a
 * PermissionStateView must be attached before the call for anything visible to change.
 */
package android.support.v7.app.ActionBarDrawerToggle.presenter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle.component.WindowComponent;
import android.support.v7.app.ActionBarDrawerToggle.view.PermissionStateView;

/** Permission state presenter: refreshes the junk banner by whether storage may be written. */
public class PermissionStatePresenter extends WindowComponent {
    public PermissionStatePresenter(Context context) {
        super(context);
    }

    public void checkStoragePermission() {
        // The permission is checked fresh on every call, so a grant made in system settings shows
        // up the next time this runs.
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (view instanceof PermissionStateView) {
            ((PermissionStateView) view).changeBannerColorStrategy(granted, true);
        }
    }
}
