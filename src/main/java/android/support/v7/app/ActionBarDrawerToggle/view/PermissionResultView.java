/*
 * Single-method view contract: a caller hands the view one outcome at a time, as a success flag
 * and a message string.
 */
package android.support.v7.app.ActionBarDrawerToggle.view;

/** View told the outcome of a storage permission request (PermissionStatePresenter): granted, and the permission asked. */
public interface PermissionResultView {
    void onPermissionResult(boolean success, String message);
}
