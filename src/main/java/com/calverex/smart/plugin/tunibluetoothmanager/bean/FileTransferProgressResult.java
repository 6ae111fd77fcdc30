/*
 * Repeats each field of ThingBLEFileTransferParams and adds progress, so every update names the
 * transfer it belongs to.
 */
package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** A file transfer's progress (percent). */
public class FileTransferProgressResult {
    public String deviceId;
    public int fileId;
    public String fileIdentifier;
    public String fileVersion;
    public String filePath;
    public int progress;
}
