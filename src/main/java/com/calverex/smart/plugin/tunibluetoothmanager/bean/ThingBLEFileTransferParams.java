package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A file to hand a linked device, and its id, identifier and version. */
public class ThingBLEFileTransferParams {
    public String deviceId;
    public int fileId;
    public String fileIdentifier;
    public String fileVersion;
    public String filePath;
}
