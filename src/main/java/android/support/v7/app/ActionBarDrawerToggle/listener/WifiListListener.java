/*
 * Callback that delivers a list of WifiBean objects through onList, alongside BaseListener's
 * members.
 */
package android.support.v7.app.ActionBarDrawerToggle.listener;

import com.welravik.pro.wifi.WifiBean;

import android.support.v7.app.ActionBarDrawerToggle.base.BaseListener;

import java.util.List;

public interface WifiListListener extends BaseListener {
    void onList(List<WifiBean> list);
}
