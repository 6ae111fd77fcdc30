package com.calverex.smart.sdk.api.wifibackup.api.bean;

/** The device's answer to a new backup list: resCode 1 kept, else refused. */
public class BackupWifiResultBean {
    public int resCode;
}
