/*
 * Singleton whose scan request forwards to the wifiManager field inherited from BaseWifiManager.
 */
package com.dorbevo.common.hardware.wifi;

public class CustomWifiManager extends BaseWifiManager {

    public static class CustomWifiManagerHolder {
        /**
         * Holder idiom: the instance is built when this nested class is first initialized.
         */
        public static final CustomWifiManager INSTANCE = new CustomWifiManager();
    }

    private CustomWifiManager() {

    }

    @Override
    public void startScan() {
        wifiManager.startScan();
    }
}
