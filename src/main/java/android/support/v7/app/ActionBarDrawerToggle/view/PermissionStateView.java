/*
 * Single-method view contract: the view is told whether the permission is held and whether
 * statistics are wanted.
 */
package android.support.v7.app.ActionBarDrawerToggle.view;

/** View of the permission state presenter (PermissionStatePresenter): the junk banner by the storage permission. */
public interface PermissionStateView {
    void changeBannerColorStrategy(boolean hasPermission, boolean needStatistic);
}
