/*
 * Holds one device's firmware upgrade state as a mutable bean: a snapshot of its status, progress,
 * remaining time, error and display texts for one firmware type, and its upgrade mode.
 */
package com.calverex.smart.device.bean;

import com.calverex.sdk.device.enums.DevUpgradeStatusEnum;

/** A device's upgrade progress as the SDK reports it. */
public class ThingDevUpgradeStatusBean {
    private String devId;
    /**
     * Starts at DEFAULT rather than null, so a new bean has a status before any setter runs.
     */
    private DevUpgradeStatusEnum status = DevUpgradeStatusEnum.DEFAULT;
    private int firmwareType;
    private int progress;
    private int remainTime;
    /**
     * The error code, error message and both status texts stay null until a setter fills them, so
     * readers must allow for null.
     */
    private String errorCode;
    private String errorMsg;
    private String statusTitle;
    private String statusText;
    /** The failure is the cloud's own (errorMsg is shown as it is). */
    private boolean cloudError;
    /**
     * Defaults to NORMAL, so an unset mode never reads as null.
     */
    private com.calverex.sdk.device.enums.UpgradeModeEnum upgradeModelEnum = com.calverex.sdk.device.enums.UpgradeModeEnum.NORMAL;

    public String getDevId() { return devId; }
    public void setDevId(String devId) { this.devId = devId; }
    public DevUpgradeStatusEnum getStatus() { return status; }
    public void setStatus(DevUpgradeStatusEnum status) { this.status = status; }
    public int getFirmwareType() { return firmwareType; }
    public void setFirmwareType(int firmwareType) { this.firmwareType = firmwareType; }
    public int getProgress() { return progress; }
    public void setProgress(int progress) { this.progress = progress; }
    public int getRemainTime() { return remainTime; }
    public void setRemainTime(int remainTime) { this.remainTime = remainTime; }
    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
    public String getStatusTitle() { return statusTitle; }
    public void setStatusTitle(String statusTitle) { this.statusTitle = statusTitle; }
    public String getStatusText() { return statusText; }
    public void setStatusText(String statusText) { this.statusText = statusText; }
    public boolean isCloudError() { return cloudError; }
    public void setCloudError(boolean cloudError) { this.cloudError = cloudError; }
    public com.calverex.sdk.device.enums.UpgradeModeEnum getUpgradeModelEnum() { return upgradeModelEnum; }
    public void setUpgradeModelEnum(com.calverex.sdk.device.enums.UpgradeModeEnum upgradeModelEnum) { this.upgradeModelEnum = upgradeModelEnum; }
}
