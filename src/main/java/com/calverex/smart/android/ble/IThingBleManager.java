package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;

import java.util.List;

/** The SDK's Bluetooth LE manager: links to the user's devices. */
public interface IThingBleManager {
    void connectBleDevice(List<BleConnectBuilder> builders);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    /** The signal strength of a linked device; a device not linked answers false. */
    void readBleRssi(String devId, BleRssiListener listener);
}
