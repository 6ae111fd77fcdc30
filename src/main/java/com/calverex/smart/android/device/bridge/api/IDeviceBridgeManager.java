/*
 * Requests report through an IResultCallback, and a device's answers go to listeners added under
 * its devId.
 */
package com.calverex.smart.android.device.bridge.api;

import com.calverex.smart.sdk.api.IResultCallback;

/** A device's network bridge (the Wi-Fi it relays). */
public interface IDeviceBridgeManager {
    /**
     * The enable, hide and follow flags travel as ints beside the ssid and passwd of the relayed
     * network.
     */
    void deviceBridgeConfigure(String devId, int enable, String ssid, String passwd, int hide, int follow, IResultCallback callback);

    void checkDeviceBridgeInfo(String devId, IResultCallback callback);

    void getBridgeConnectStatus(String devId, IResultCallback callback);

    void addDeviceBridgeListener(String devId, DeviceBridgeListener listener);

    void removeDeviceBridgeListener(String devId, DeviceBridgeListener listener);
}
