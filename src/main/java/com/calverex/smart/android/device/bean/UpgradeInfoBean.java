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
    /** Null: the cloud says nothing, which counts as upgradable; false: remind says why not. */
    private Boolean canUpgrade;
    private String remind;
    /** 0: the device cannot be used while it upgrades. */
    private int controlType;
    /** 1: a low-power device that cannot be kept awake. */
    private int devType;
    private String upgradingDesc;
    private String waitingDesc;
    private com.calverex.sdk.device.enums.UpgradeModeEnum upgradeMode = com.calverex.sdk.device.enums.UpgradeModeEnum.NORMAL;
    private boolean autoSwitch;
    private long fileSize;
    /** Seconds the upgrade may take. */
    private int timeout;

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
    public Boolean getCanUpgrade() { return canUpgrade; }
    public void setCanUpgrade(Boolean canUpgrade) { this.canUpgrade = canUpgrade; }
    public String getRemind() { return remind; }
    public void setRemind(String remind) { this.remind = remind; }
    public int getControlType() { return controlType; }
    public void setControlType(int controlType) { this.controlType = controlType; }
    public int getDevType() { return devType; }
    public void setDevType(int devType) { this.devType = devType; }
    public String getUpgradingDesc() { return upgradingDesc; }
    public void setUpgradingDesc(String upgradingDesc) { this.upgradingDesc = upgradingDesc; }
    public String getWaitingDesc() { return waitingDesc; }
    public void setWaitingDesc(String waitingDesc) { this.waitingDesc = waitingDesc; }
    public com.calverex.sdk.device.enums.UpgradeModeEnum getUpgradeMode() { return upgradeMode; }
    public void setUpgradeMode(com.calverex.sdk.device.enums.UpgradeModeEnum upgradeMode) { this.upgradeMode = upgradeMode; }
    public boolean getAutoSwitch() { return autoSwitch; }
    public void setAutoSwitch(boolean autoSwitch) { this.autoSwitch = autoSwitch; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public int getTimeout() { return timeout; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
}
