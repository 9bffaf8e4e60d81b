/*
 * Reports whether the active network is connected, using the context held by AppContext.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.ActionBarDrawerToggle.appcontext.AppContext;

/**
 * Network state.
 */
public class NetworkState {

    // any network connected
    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as not connected.
        return info != null && info.isConnected();
    }
}
