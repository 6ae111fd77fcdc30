package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Whether the device has the capability asked about. */
public class ThingBLECapabilitySupportResult {
    public boolean isSupport;
}
