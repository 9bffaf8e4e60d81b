/*
 * Declares nothing beyond the members inherited from BaseListener.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

public interface ReloadListener extends BaseListener {
    
}
