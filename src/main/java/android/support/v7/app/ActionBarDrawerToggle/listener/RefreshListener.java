/*
 * BaseListener subtype whose body is empty, adding no callbacks.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface RefreshListener extends BaseListener {
    
}
