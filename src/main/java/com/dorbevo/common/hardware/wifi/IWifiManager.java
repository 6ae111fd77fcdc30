/*
 * Minimal contract for anything that can trigger a Wi-Fi scan.
 */
package com.dorbevo.common.hardware.wifi;

public interface IWifiManager {

    void startScan();
}
