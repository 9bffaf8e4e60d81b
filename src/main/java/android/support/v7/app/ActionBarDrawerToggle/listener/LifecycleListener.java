/*
 * Pair of argument-free callbacks, onStart and onStop, added to BaseListener's members.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface LifecycleListener extends BaseListener {
    void onStart();

    void onStop();
}
