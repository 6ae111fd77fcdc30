package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** The phone's Wi-Fi: the network it is joined to and whether Wi-Fi is on. */
public final class WiFiUtil {

    private WiFiUtil() {
    }

    /** The joined network's name without quotes; empty when none (or the system hides it). */
    public static String getCurrentSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) return "";
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    public static boolean isWifiOpen(WifiManager manager) {
        return manager != null && manager.isWifiEnabled();
    }
}
