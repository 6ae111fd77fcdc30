package com.calverex.sdk.device.bean;

/** Whether a device's offered firmwares can be upgraded now; code names why not. */
public class UpgradeInfoCheckResult {
    private boolean result;
    private String code;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
