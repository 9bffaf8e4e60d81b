package android.support.v7.app.ActionBarDrawerToggle.l5;

/** View of the permission state presenter (n5.t): the junk banner by the storage permission. */
public interface k0 {
    void a(boolean hasPermission, boolean needStatistic);
}
