/*
 * Holds one device's upgrade state for a row of the firmware list: a status code, the device id
 * and name, firmware type, error code and message, and the cloud's status text with a cloud-error
 * flag. Only status, devName and errorCode can change after construction, and the rest are final.
 * The shorter constructor fills in null for the cloud text and false for the flag.
 */
package com.calverex.smart.ota.ui.kit.bean;

/** One device's upgrade status as the firmware list shows it (status 101: all its firmwares done). */
public class DevOtaStatusUIBean {
    private int status;
    private final String devId;
    private String devName;
    private final int firmwareType;
    private String errorCode;
    private final String errorMsg;
    private final String cloudStatusText;
    private final boolean cloudError;

    public DevOtaStatusUIBean(int otaStatus, String devId, String devName, int firmwareType, String mErrorCode,
                              String mErrorMsg, String mTip, Boolean mIsCloudError) {
        this.status = otaStatus;
        this.devId = devId;
        this.devName = devName;
        this.firmwareType = firmwareType;
        this.errorCode = mErrorCode;
        this.errorMsg = mErrorMsg;
        this.cloudStatusText = mTip;
        // The parameter is a nullable Boolean: null and false both give false and only true gives
        // true, so unboxing cannot throw here.
        this.cloudError = mIsCloudError != null && mIsCloudError;
    }

    public DevOtaStatusUIBean(int otaStatus, String devId, String devName, int firmwareType, String mErrorCode,
                              String mErrorMsg) {
        this(otaStatus, devId, devName, firmwareType, mErrorCode, mErrorMsg, null, false);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevId() {
        return devId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public int getFirmwareType() {
        return firmwareType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCloudStatusText() {
        return cloudStatusText;
    }

    public boolean isCloudError() {
        return cloudError;
    }

    @Override
    public String toString() {
        // Leaves out the name, message and cloud fields, so a log line shows only the id, status,
        // firmware type and error code.
        return "DevOtaStatusUIBean{devId=" + devId + ", status=" + status + ", firmwareType=" + firmwareType
                + ", errorCode=" + errorCode + "}";
    }
}
