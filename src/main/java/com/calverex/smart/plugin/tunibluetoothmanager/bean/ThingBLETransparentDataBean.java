package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Data passed through to or from a device, as hex text. */
public class ThingBLETransparentDataBean {
    public String deviceId;
    public String data;
}
