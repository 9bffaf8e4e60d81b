package android.support.v7.app.ActionBarDrawerToggle.n5;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.w4.a;

/**
 * Float-window permission state: whether the user was sent to grant it, whether it is granted,
 * and f() to bring the stored state up to date with the system.
 */
public class p extends a {
    public static final String KEY_REQUESTED = "float_permission_requested";
    public static final String KEY_GRANTED = "float_permission_granted";

    public p(Context context) {
        super(context);
    }

    /** Records that the user was sent to the permission page. */
    public void a(boolean requested) {
        android.support.v7.app.ActionBarDrawerToggle.w5.s.b().b(KEY_REQUESTED, requested);
    }

    /** Records whether the float-window permission is granted. */
    public void b(boolean granted) {
        android.support.v7.app.ActionBarDrawerToggle.w5.s.b().b(KEY_GRANTED, granted);
    }

    /** Reads the permission from the system, stores it and returns it. */
    public boolean f() {
        boolean granted = android.support.v7.app.ActionBarDrawerToggle.w5.p.d(context);
        b(granted);
        return granted;
    }
}
