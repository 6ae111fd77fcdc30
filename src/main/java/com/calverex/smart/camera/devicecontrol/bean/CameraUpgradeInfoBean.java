/*
 * Carries one firmware upgrade offer as a mutable bean: each field is read and written through its
 * own getter and setter, with no checks or derived values, so callers fill it in and read it back.
 */
package com.calverex.smart.camera.devicecontrol.bean;

/** A firmware upgrade the camera is offered: which firmware (type), the version it runs and the one offered. */
public class CameraUpgradeInfoBean {
    /**
     * Fields keep their Java defaults, 0 for the ints and null for the strings, until their
     * setters are called.
     */
    private int type;
    private int upgradeStatus;
    private String currentVersion;
    private String version;
    private String desc;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
