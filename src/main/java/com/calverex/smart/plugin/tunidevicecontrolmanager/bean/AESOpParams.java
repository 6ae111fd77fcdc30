package com.calverex.smart.plugin.tunidevicecontrolmanager.bean;

/** Mini-app device-control bean (JSON in/out). */
public class AESOpParams {
    public String deviceId;
    public String password;
}
