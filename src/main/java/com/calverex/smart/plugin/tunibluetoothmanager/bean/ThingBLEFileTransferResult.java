package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Whether the device took the whole file. */
public class ThingBLEFileTransferResult {
    public boolean result;
}
