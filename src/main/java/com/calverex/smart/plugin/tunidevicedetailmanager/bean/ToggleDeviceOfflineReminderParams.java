package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The offline reminder to set: 1 on, 0 off. */
public class ToggleDeviceOfflineReminderParams {
    public String deviceId;
    public int state;
}
