package com.calverex.smart.rnplugin.trctblefilepushmanager;

/** A BLE file push's progress (percent) for a device and file. */
public class FilePushProgressModel {
    public int progress;
    public String devId;
    public int fileId;
    public int fileVersion;
    public String fileIdentifier;
}
