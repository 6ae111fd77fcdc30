package com.calverex.smart.interior.api;

import com.calverex.smart.android.ble.IThingBleManager;

/** The SDK's Bluetooth LE plugin. */
public interface IThingBlePlugin {
    IThingBleManager getThingBleManager();
}
