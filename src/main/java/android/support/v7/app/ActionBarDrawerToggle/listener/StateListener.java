/*
 * Four callbacks reporting a boolean enabled state: alone, with a second changed flag, through
 * onResult, or paired with a String message.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface StateListener extends BaseListener {
	
    void onState(boolean enabled);

    void onStateDetail(boolean enabled, boolean changed);

    void onResult(boolean enabled);

    void onStateResult(boolean enabled, String message);
}
