/*
 * Public-field record of one camera's identity, firmware versions, signal, battery, IR mode and
 * PIR settings. HubInfo holds an array of these.
 */
package com.dorbevo.sdk.device.bean.hub;

public class CameraInfo {
    public String uuid;
    public String mac;
    public int lastAlive;
    public int rssi;
    public String softVer;
    public String hardVer;
    public boolean videoRotate;
    public IRMode ir;
    public boolean fd;
    public boolean ai;
    public boolean pd;
    public int batteryStatus;
    public int batteryLevel;
    public PirState pir;
    public PirPlan pirPlan;
}
