package android.support.v7.app.ActionBarDrawerToggle.l5;

import android.support.v7.app.ActionBarDrawerToggle.x4.a;

import java.util.List;

/**
 * View contract of the app-lock recommend page: receives the installed apps loaded by n5.i.
 */
public interface n {
    void d(List<a> list);
}
