/*
 * Callback receiving a boolean success flag together with a String message in one call.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface ResultListener extends BaseListener {
    void onResult(boolean success, String message);
}
