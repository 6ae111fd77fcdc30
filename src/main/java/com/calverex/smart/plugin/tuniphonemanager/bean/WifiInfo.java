package com.calverex.smart.plugin.tuniphonemanager.bean;

/** A Wi-Fi network: the connected one or one a scan found. */
public class WifiInfo {
    public String SSID;
    public String BSSID;
    public int signalStrength;
    public int frequency;
    public boolean secure;
}
