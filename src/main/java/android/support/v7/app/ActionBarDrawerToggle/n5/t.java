package android.support.v7.app.ActionBarDrawerToggle.n5;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle.l5.k0;
import android.support.v7.app.ActionBarDrawerToggle.w4.a;

/** Permission state presenter: refreshes the junk banner by whether storage may be written. */
public class t extends a {
    public t(Context context) {
        super(context);
    }

    public void f() {
        boolean granted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (view instanceof k0) {
            ((k0) view).a(granted, true);
        }
    }
}
