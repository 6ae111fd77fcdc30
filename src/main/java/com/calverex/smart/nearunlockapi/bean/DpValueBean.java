package com.calverex.smart.nearunlockapi.bean;

/** A data point's value as the cloud issues it: the dp id and its (Base64) value. */
public class DpValueBean {
    private String dpId;
    private String dpValue;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }
}
