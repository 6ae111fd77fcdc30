package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class YuNetStateParams {
    public String deviceId;
    public int state;
}
