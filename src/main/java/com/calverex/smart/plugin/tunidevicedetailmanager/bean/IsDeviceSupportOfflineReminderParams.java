package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device asked about. */
public class IsDeviceSupportOfflineReminderParams {
    public String deviceId;
}
