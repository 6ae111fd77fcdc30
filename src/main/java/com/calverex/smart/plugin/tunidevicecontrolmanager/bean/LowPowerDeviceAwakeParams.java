package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class LowPowerDeviceAwakeParams {
    public String deviceId;
    public long timeout;
}
