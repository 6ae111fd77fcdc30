package com.calverex.smart.plugin.tunimeshmanager.bean;

/** Mini-app mesh bean (JSON out): the device at a node. */
public class DeviceResult {
    public String deviceId;
}
