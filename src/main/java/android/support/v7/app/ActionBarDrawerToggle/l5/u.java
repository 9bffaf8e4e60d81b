package android.support.v7.app.ActionBarDrawerToggle.l5;

/** View told the outcome of a storage permission request (n5.t): granted, and the permission asked. */
public interface u {
    void b(boolean success, String message);
}
