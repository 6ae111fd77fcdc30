package com.calverex.smart.ipc.ap.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A camera's hotspot (AP mode) as its data points carry it: whether it is in AP mode (isAp 1), the
 * hotspot's state (apStatus 2 started, 3 stopped), its SSID and password, the switch asked for
 * (apEnable 1 start, 0 stop) and the camera's answer to a switch (errcode 0: done).
 */
public class APBean {
    private int isAp;
    private int apStatus;
    private int apEnable;
    private String apssid;
    private String appwd;
    private int errcode;

    @JSONField(name = "is_ap")
    public int getIsAp() {
        return isAp;
    }

    @JSONField(name = "is_ap")
    public void setIsAp(int isAp) {
        this.isAp = isAp;
    }

    @JSONField(name = "ap_status")
    public int getApStatus() {
        return apStatus;
    }

    @JSONField(name = "ap_status")
    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    @JSONField(name = "ap_enable")
    public int getApEnable() {
        return apEnable;
    }

    @JSONField(name = "ap_enable")
    public void setApEnable(int apEnable) {
        this.apEnable = apEnable;
    }

    @JSONField(name = "ap_ssid")
    public String getApssid() {
        return apssid;
    }

    @JSONField(name = "ap_ssid")
    public void setApssid(String apssid) {
        this.apssid = apssid;
    }

    @JSONField(name = "ap_pwd")
    public String getAppwd() {
        return appwd;
    }

    @JSONField(name = "ap_pwd")
    public void setAppwd(String appwd) {
        this.appwd = appwd;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
