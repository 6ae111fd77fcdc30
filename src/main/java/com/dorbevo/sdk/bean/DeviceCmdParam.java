/*
 * Mutable bean for one device command request: the user, the device id, pDeviceId and model, a
 * command type and sub-type as ints, a retry count, a cmdKey string and a validity flag. Every
 * field starts as null, 0 or false and is read and written through plain accessors that check
 * nothing.
 */
package com.dorbevo.sdk.bean;

public class DeviceCmdParam {
    private String user;
    private String deviceId;
    private String pDeviceId;
    private String model;
    private int cmdType;
    private int subCmdType;
    private int retryCount;
    private String cmdKey;
    /**
     * Defaults to false, so a parameter counts as invalid until setValid(true) is called; the
     * accessor pair for it is isValid/setValid.
     */
    private boolean isValid;

    public String getCmdKey() {
        return cmdKey;
    }

    public int getCmdType() {
        return cmdType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModel() {
        return model;
    }

    public String getPDeviceId() {
        return pDeviceId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getSubCmdType() {
        return subCmdType;
    }

    public String getUser() {
        return user;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setCmdKey(String cmdKey) {
        this.cmdKey = cmdKey;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPDeviceId(String pDeviceId) {
        this.pDeviceId = pDeviceId;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSubCmdType(int subCmdType) {
        this.subCmdType = subCmdType;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
