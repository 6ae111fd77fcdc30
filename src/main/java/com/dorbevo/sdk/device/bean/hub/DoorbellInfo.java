/*
 * Public-field record of one doorbell's identity, signal, battery, IR and PIR settings, three
 * quick-reply texts, light settings and detection zones.
 */
package com.dorbevo.sdk.device.bean.hub;

public class DoorbellInfo {
    public String uuid;
    public String softVer;
    public String hardVer;
    public String mac;
    public int lastAlive;
    public int rssi;
    public boolean pd;
    public int batteryStatus;
    public int batteryLevel;
    public IRMode ir;
    public PirState pir;
    public PirPlan pirPlan;
    public boolean pressKeyHaveAudio;
    public String quickReplyMsg3;
    public String quickReplyMsg4;
    public String quickReplyMsg5;
    public int lightBrightness;
    public int lightMode;
    public int recordAudio;
    /**
     * An array of rectangles. Nothing here bounds its length or checks the order of the edges.
     */
    public ZoneRect[] pdZone;
    public int[] reserveds;
}
