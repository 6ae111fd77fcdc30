package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A device's classic Bluetooth pairing with the phone. */
public class BTDeviceInfoResponse {
    public String deviceName;
    public boolean isConnected;
    public boolean isBond;
    public String mac;
}
