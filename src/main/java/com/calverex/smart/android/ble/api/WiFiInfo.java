package com.calverex.smart.android.ble.api;

/** A Wi-Fi network a device hears: its name, signal (dBm) and security (0: open). */
public class WiFiInfo {
    public String ssid;
    public int rssi;
    public int sec;

    public String getSsid() { return ssid; }
    public void setSsid(String ssid) { this.ssid = ssid; }
    public int getRssi() { return rssi; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    public int getSec() { return sec; }
    public void setSec(int sec) { this.sec = sec; }
}
