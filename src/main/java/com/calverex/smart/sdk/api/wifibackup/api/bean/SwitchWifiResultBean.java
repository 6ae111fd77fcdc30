package com.calverex.smart.sdk.api.wifibackup.api.bean;

/** The device's answer to a network switch: resCode 1 moved, else refused. */
public class SwitchWifiResultBean {
    public int resCode;
}
