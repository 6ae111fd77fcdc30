package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The device whose scenes and automations are shown. */
public class OpenDeviceExecutionAndAnutomationParams {
    public String deviceId;
}
