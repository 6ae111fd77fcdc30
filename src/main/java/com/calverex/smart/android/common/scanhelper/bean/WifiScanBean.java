package com.calverex.smart.android.common.scanhelper.bean;

/** A Wi-Fi network the phone scanned. */
public class WifiScanBean {
    public String ssid;
    public boolean isNeedPwd;
    public int signalStrengthLevel;
    /** The bands the network's name is heard on: 1 only 2.4 GHz, 2 only 5 GHz, 3 both. */
    public int wifiFrequencyType;

    public String getSsid() {
        return ssid;
    }

    public boolean isNeedPwd() {
        return isNeedPwd;
    }

    public int getSignalStrengthLevel() {
        return signalStrengthLevel;
    }

    /** The network's bands, as {@link #wifiFrequencyType}. */
    public int isWifiType() {
        return wifiFrequencyType;
    }

    @Override
    public String toString() {
        return "WifiScanBean{" + ssid + ", type=" + wifiFrequencyType + ", pwd=" + isNeedPwd + ", level=" + signalStrengthLevel + "}";
    }
}
