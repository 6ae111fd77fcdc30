package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class LanMessageParams {
    public String deviceId;
    public String message;
    public int protocol;
}
