/*
 * Event payload for a QR-code-driven configuration, carrying a mode and a uuid plus an optional
 * mac and pid; the shorter constructors leave the fields they omit null.
 */
package com.calverex.smart.activator.ui.kit.eventbus.model;

public class QRCodeScanConfigEventModel {

    /**
     * Mode is stored as given; nothing here restricts its range.
     */
    private int mode;
    private String uuid;
    private String mac;
    private String pid;



    /**
     * Only constructor that sets pid.
     */
    public QRCodeScanConfigEventModel(int mode, String uuid, String mac, String pid) {
        this.mode = mode;
        this.uuid = uuid;
        this.mac = mac;
        this.pid = pid;
    }

    public String getMac() {
        return mac;
    }

    public int getMode() {
        return mode;
    }

    public String getPid() {
        return pid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * ql扫描时，mac不是必须的
     */
    public QRCodeScanConfigEventModel(int mode, String uuid) {
        this.mode = mode;
        this.uuid = uuid;
    }

    /**
     * Used for scans that supply a mac but no pid; pid stays null.
     */
    public QRCodeScanConfigEventModel(int mode, String uuid, String mac) {
        this.mode = mode;
        this.uuid = uuid;
        this.mac = mac;
    }
}
