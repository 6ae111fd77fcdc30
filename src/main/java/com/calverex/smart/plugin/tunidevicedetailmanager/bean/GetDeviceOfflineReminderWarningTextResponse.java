package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The offline warning text. */
public class GetDeviceOfflineReminderWarningTextResponse {
    public String warningText;
}
