/*
 * Callback that passes a boolean success flag and a String message in one call.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface StatusListener extends BaseListener {
    void onStatus(boolean success, String message);
}
