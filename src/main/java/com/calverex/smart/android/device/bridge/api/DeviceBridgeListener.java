/*
 * There is one method for each kind of answer, each handed a bean that carries the device id with
 * its data or status.
 */
package com.calverex.smart.android.device.bridge.api;

import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConfigure;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeConnectStatus;
import com.calverex.smart.android.device.bridge.bean.DeviceBridgeInfo;

/** What a device's network bridge answers: its configuration, connection status, info. */
public interface DeviceBridgeListener {
    void onDeviceBridgeConfigureResponse(DeviceBridgeConfigure configure);

    void onDeviceBridgeStatusResponse(DeviceBridgeConnectStatus status);

    void onDeviceBridgeInfoResponse(DeviceBridgeInfo info);
}
