/*
 * Callback that hands its implementer a single String through onMessage.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface MessageListener extends BaseListener {
    void onMessage(String message);
}
