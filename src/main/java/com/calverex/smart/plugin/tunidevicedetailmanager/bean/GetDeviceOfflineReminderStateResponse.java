package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The offline reminder: 1 on, 0 off. */
public class GetDeviceOfflineReminderStateResponse {
    public int state;
}
