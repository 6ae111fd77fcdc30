package com.calverex.smart.android.device.bean;

/**
 * One firmware of a device as the cloud offers it: its type (channel), the version on the device, the version
 * offered, and upgradeStatus (0 nothing to upgrade, 1 an upgrade is there, 2 upgrading).
 */
public class UpgradeInfoBean {
    private int type;
    private int upgradeStatus;
    private String version;
    private String currentVersion;
    private String desc;
    private String typeDesc;
    private int upgradeType;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int upgradeStatus) { this.upgradeStatus = upgradeStatus; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String typeDesc) { this.typeDesc = typeDesc; }
    public int getUpgradeType() { return upgradeType; }
    public void setUpgradeType(int upgradeType) { this.upgradeType = upgradeType; }
}
