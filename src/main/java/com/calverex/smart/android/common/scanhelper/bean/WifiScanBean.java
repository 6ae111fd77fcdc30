package com.calverex.smart.android.common.scanhelper.bean;

/** A Wi-Fi network the phone scanned. */
public class WifiScanBean {
    public String ssid;
    public boolean isNeedPwd;
    public int signalStrengthLevel;

    public String getSsid() {
        return ssid;
    }

    public boolean isNeedPwd() {
        return isNeedPwd;
    }

    public int getSignalStrengthLevel() {
        return signalStrengthLevel;
    }
}
