package com.calverex.smart.android.ble;

/** The SDK's Bluetooth LE manager, as the timer repositories hand it on. */
public interface IThingBleManager {
}
