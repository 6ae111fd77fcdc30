package com.calverex.smart.sdk.api.wifibackup.api.bean;

import java.util.List;

/** The device's backup networks and how many it can keep (a number as text). */
public class BackupWifiListInfo {
    public String maxNum;
    public List<BackupWifiBean> backupList;
}
