package com.calverex.smart.android.ble;

/** Classic (system) Bluetooth connections of devices. */
public interface IThingBtManager {
    boolean isBtConnected(String devId);
}
