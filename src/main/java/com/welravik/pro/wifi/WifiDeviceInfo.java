/*
 * Holds the IP of one device seen on the network in a single public field.
 */
package com.welravik.pro.wifi;

/**
 * A device found on the connected Wi-Fi network.
 */
public class WifiDeviceInfo {

    public String ip;
}
