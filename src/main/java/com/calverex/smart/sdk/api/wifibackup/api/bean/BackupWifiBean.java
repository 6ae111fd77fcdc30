package com.calverex.smart.sdk.api.wifibackup.api.bean;

/** One backup network the device keeps: its name, password (only when sent to the device) and hash. */
public class BackupWifiBean {
    public String ssid;
    public String passwd;
    public String hash;
}
