/*
 * Static helpers that wrap WifiManager: reading and enabling Wi-Fi, parsing security from scan
 * capabilities, building a WifiConfiguration and joining it, and building the sorted network list.
 * getWifiList combines the scan results with the current connection info into WifiBean rows.
 * getCipherType feeds both createWifiConfig and getEncryptionName. No state is kept between calls.
 */
package com.welravik.pro.wifi;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi helpers over the system WifiManager.
 */
public class WifiSupportManager {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    public static WifiManager getWifiManager(Context context) {
        // The application context is used so the service lookup does not hold on to an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    public static void openWifi(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    /**
     * The saved configuration whose SSID is this name, or null when there is none.
     */
    public static WifiConfiguration getSavedConfiguration(Context context, String name) {
        List<WifiConfiguration> configurations = getWifiManager(context).getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            // Saved configurations store the SSID in double quotes, so the name is wrapped before
            // comparing.
            if (configuration.SSID != null && configuration.SSID.equals("\"" + name + "\"")) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * WEP, WPA (any PSK) or open, from a scan result's capabilities such as "[WPA2-PSK-CCMP][ESS]".
     */
    public static WifiCipherType getCipherType(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        }
        // WEP is checked first, so a string naming both WEP and WPA counts as WEP.
        if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        }
        // PSK alone also counts as WPA. Enterprise-only strings without "WPA" or "PSK" fall
        // through to open.
        if (capabilities.contains("WPA") || capabilities.contains("PSK")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    /**
     * The encryption name shown on the detail page.
     */
    public static String getEncryptionName(String capabilities) {
        switch (getCipherType(capabilities)) {
            case WIFICIPHER_WEP:
                return "WEP";
            case WIFICIPHER_WPA:
                // For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" contains WPA2 and "WPA-", so it
                // gives "WPA/WPA2". "[WPA2-PSK-CCMP]" alone gives "WPA2", and "[WPA-PSK-TKIP]"
                // gives "WPA".
                if (capabilities.contains("WPA2") || capabilities.contains("RSN")) {
                    return capabilities.contains("WPA-") ? "WPA/WPA2" : "WPA2";
                }
                return "WPA";
            default:
                // The label shown for open networks.
                return "无";
        }
    }

    public static WifiConfiguration createWifiConfig(String name, String pwd, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // The framework expects an ASCII SSID inside double quotes. The same quoting applies to
        // the keys below.
        config.SSID = "\"" + name + "\"";
        switch (type) {
            case WIFICIPHER_WEP:
                config.wepKeys[0] = "\"" + pwd + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                // Both open and shared-key authentication are allowed, so the join works whichever
                // one the access point uses.
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFICIPHER_WPA:
                config.preSharedKey = "\"" + pwd + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // Open networks need only key management NONE, with no key.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }

    /**
     * Adds the configuration and connects to it.
     */
    public static void addNetwork(WifiConfiguration configuration, Context context) {
        WifiManager wifiManager = getWifiManager(context);
        int networkId = wifiManager.addNetwork(configuration);
        // addNetwork returns -1 when the system rejects the configuration. Passing true to
        // enableNetwork disables the other networks, so this one is joined.
        if (networkId != -1) {
            wifiManager.enableNetwork(networkId, true);
        }
    }

    /**
     * WifiInfo gives the address with its first byte lowest.
     */
    public static String intToIp(int ip) {
        // Each byte is masked after the shift, so sign extension from >> does not matter. For
        // example, 0x0101A8C0 gives 192.168.1.1.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /**
     * Empty when the speed is unknown.
     */
    public static String getLinkSpeed(WifiInfo wifiInfo) {
        int speed = wifiInfo.getLinkSpeed();
        // For example, a speed of 72 gives "72" followed by the unit constant. A negative value is
        // treated as unknown.
        return speed < 0 ? "" : speed + WifiInfo.LINK_SPEED_UNITS;
    }

    /**
     * The scanned networks, one per name, the connected one first (已连接, with its IP and speed)
     * and the rest by signal (未连接).
     */
    public static List<WifiBean> getWifiList(Context context) {
        WifiManager wifiManager = getWifiManager(context);
        List<WifiBean> list = new ArrayList<>();
        List<ScanResult> results = wifiManager.getScanResults();
        if (results == null) {
            return list;
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // getSSID returns the name in quotes, so they are stripped to match ScanResult.SSID. With
        // no connection info the name stays empty and can never match, because empty SSIDs are
        // skipped below.
        String connectedName = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        for (ScanResult result : results) {
            // Hidden networks report an empty SSID and get no row.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiBean same = null;
            // The scan may list one SSID on several access points. Only the strongest reading is
            // kept.
            for (WifiBean bean : list) {
                if (bean.getWifiName().equals(result.SSID)) {
                    same = bean;
                }
            }
            if (same != null) {
                // Levels are negative dBm. With a kept -70 and a new -60, -70 >= -60 is false, so
                // the old row is removed and the stronger one is inserted again in its sorted
                // place.
                if (same.getLevelValue() >= result.level) {
                    continue;
                }
                list.remove(same);
            }
            WifiBean bean = new WifiBean();
            bean.setWifiName(result.SSID);
            bean.setLevelValue(result.level);
            // Maps the dBm value to bars from 0 to 3.
            bean.setLevel(WifiManager.calculateSignalLevel(result.level, 4));
            bean.setCapabilities(result.capabilities);
            if (result.SSID.equals(connectedName)) {
                bean.setState("已连接");
                // info is not null here, because a non-empty SSID can only equal connectedName
                // when connection info was present.
                bean.setIdAddress(intToIp(info.getIpAddress()));
                bean.setLinkSpeed(getLinkSpeed(info));
            } else {
                bean.setState("未连接");
            }
            // Finds the insert point. Connected rows are always skipped. A new connected row stops
            // at the first other row, and an unconnected row also skips stronger or equal signals.
            // For example, with [A connected, B -50, C -70], a new D at -60 goes to index 2, and
            // equal signals keep scan order.
            int index = 0;
            while (index < list.size() && ("已连接".equals(list.get(index).getState())
                    || (!"已连接".equals(bean.getState()) && list.get(index).getLevelValue() >= bean.getLevelValue()))) {
                index++;
            }
            list.add(index, bean);
        }
        return list;
    }
}
