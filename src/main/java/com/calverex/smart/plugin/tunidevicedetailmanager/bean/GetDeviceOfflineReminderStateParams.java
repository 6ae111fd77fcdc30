package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose offline reminder is asked. */
public class GetDeviceOfflineReminderStateParams {
    public String deviceId;
}
