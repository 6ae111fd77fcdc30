package com.calverex.smart.android.ble;

/** The SDK's Bluetooth LE manager, as the timer repositories hand it on. */
public interface IThingBleManager {
    /** How a BLE device can be reached: 0 by phone and gateway, 1 by gateway only, 2 by phone only, -1 unknown. */
    int getBleConnectAbility(String devId);
}
