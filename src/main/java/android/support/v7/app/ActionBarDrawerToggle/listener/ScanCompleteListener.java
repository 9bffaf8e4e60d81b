/*
 * Adds one argument-free method, onScanComplete, to BaseListener's members.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface ScanCompleteListener extends BaseListener {
    void onScanComplete();
}
