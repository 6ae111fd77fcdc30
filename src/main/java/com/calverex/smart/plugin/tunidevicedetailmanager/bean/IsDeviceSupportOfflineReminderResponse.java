package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** Whether the device has an offline reminder. */
public class IsDeviceSupportOfflineReminderResponse {
    public boolean isSupport;
}
