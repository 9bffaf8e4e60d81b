package android.support.v7.app.ActionBarDrawerToggle.n5;

import android.content.Context;
import android.support.v7.app.ActionBarDrawerToggle.w4.a;
import android.text.TextUtils;

/**
 * Start-up check of the main screen: the main screen may run only once the user has accepted the
 * user agreement on the splash screen.
 */
public class o extends a {

    public o(Context context) {
        super(context);
    }

    /** True when the user agreement has been accepted. */
    public boolean a(Context context) {
        return !TextUtils.isEmpty(android.support.v7.app.ActionBarDrawerToggle.k5.c.b());
    }
}
