package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** How long to scan (ms) and for which kind of device. */
public class ThingBLEScanParams {
    public int interval;
    public String scanType;
}
