package com.dorbevo.common.hardware.wifi;

import android.net.wifi.WifiManager;

/**
 * The Wi-Fi manager base: holds the system WifiManager the subclasses drive (null until init).
 */
public abstract class BaseWifiManager implements IWifiManager {
    protected WifiManager wifiManager;

    public void init(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
}
