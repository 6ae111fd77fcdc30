package com.calverex.smart.android.ble;

/** Classic (system) Bluetooth connections of devices. */
public interface IThingBtManager {
    boolean isBtConnected(String devId);

    /** The classic Bluetooth devices the phone is connected to. */
    java.util.List<android.bluetooth.BluetoothDevice> getSystemConnectDeviceList();
}
