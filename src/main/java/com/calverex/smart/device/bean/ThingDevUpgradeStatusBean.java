package com.calverex.smart.device.bean;

import com.calverex.sdk.device.enums.DevUpgradeStatusEnum;

/** A device's upgrade progress as the SDK reports it. */
public class ThingDevUpgradeStatusBean {
    private String devId;
    private DevUpgradeStatusEnum status = DevUpgradeStatusEnum.DEFAULT;
    private int firmwareType;
    private int progress;
    private int remainTime;
    private String errorCode;
    private String errorMsg;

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
}
