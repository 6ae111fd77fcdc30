package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose reboot timers are asked. */
public class GetRemoteRebootTimersParams {
    public String deviceId;
}
