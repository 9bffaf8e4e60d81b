/*
 * Checks whether the active network is connected and of a given type; the two public checks differ
 * only in that type.
 */
package android.support.v7.app.ActionBarDrawerToggle.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Which network the phone is connected through.
 */
public class NetworkUtils {

    private static boolean connected(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only the active network counts: while Wi-Fi is active, isMobileConnected returns false
        // even if mobile data is also on.
        return info != null && info.isConnected() && info.getType() == type;
    }

    // mobile data
    public static boolean isMobileConnected(Context context) {
        return connected(context, ConnectivityManager.TYPE_MOBILE);
    }

    // Wi-Fi
    public static boolean isWifiConnected(Context context) {
        return connected(context, ConnectivityManager.TYPE_WIFI);
    }
}
