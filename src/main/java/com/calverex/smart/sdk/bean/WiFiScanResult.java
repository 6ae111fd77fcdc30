package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/** A Wi-Fi network a device scanned. */
public class WiFiScanResult implements Serializable {
    public String ssid;
    /** Signal strength in dBm. */
    public int rssi;
    /** Security type (0: open network). */
    public int security;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
