/*
 * A plain pair of a device id and an int status, set and read through accessors with no checks.
 */
package com.calverex.smart.android.device.bridge.bean;

/** Whether a device's bridge is connected. */
public class DeviceBridgeConnectStatus {
    private String devId;
    private int status;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
