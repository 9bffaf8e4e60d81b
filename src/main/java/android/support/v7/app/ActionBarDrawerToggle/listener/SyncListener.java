/*
 * Extends BaseListener without declaring any further methods.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface SyncListener extends BaseListener {
    
}
