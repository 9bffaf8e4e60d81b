/*
 * Holds one scanned network's name, signal, security and connection state as plain public fields
 * with getters and setters. WifiSupportManager.getWifiList fills it. It is Serializable so it can
 * travel in an Intent or Bundle.
 */
package com.welravik.pro.wifi;

import java.io.Serializable;

/**
 * One Wi-Fi network as the home list and the detail page show it.
 */
public class WifiBean implements Serializable {

    public String wifiName;
    /**
     * Signal bars, from WifiManager.calculateSignalLevel.
     */
    public int level;
    /**
     * Signal strength in dBm, as the scan result reports it.
     */
    public int levelValue;
    /**
     * 已连接 or 未连接
     */
    public String state;
    /**
     * The raw capabilities string from the scan result, which getCipherType and getEncryptionName
     * parse.
     */
    public String capabilities;
    /**
     * The speed with its unit, filled only for the connected network and empty when the speed is
     * unknown.
     */
    public String linkSpeed;
    /**
     * The dotted IP text from intToIp, filled only for the connected network.
     */
    public String idAddress;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int levelValue) {
        this.levelValue = levelValue;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public String getLinkSpeed() {
        return linkSpeed;
    }

    public void setLinkSpeed(String linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }
}
