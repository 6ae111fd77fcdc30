package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A data channel transfer's progress (percent). */
public class ThingBLEBigDataProgressEvent {
    public String deviceId;
    public int progress;
}
