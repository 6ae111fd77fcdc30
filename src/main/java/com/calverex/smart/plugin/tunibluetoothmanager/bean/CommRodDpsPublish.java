package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Data points to send a linked generic Bluetooth device. */
public class CommRodDpsPublish {
    public CommRodDeviceModel deviceInfo;
    public java.util.Map<String, Object> dps;
}
