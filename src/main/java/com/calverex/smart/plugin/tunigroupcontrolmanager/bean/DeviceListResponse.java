package com.calverex.smart.plugin.tunigroupcontrolmanager.bean;

/** Mini-app group bean (JSON out): a group's devices. */
public class DeviceListResponse {
    public java.util.List<DeviceInfo> deviceList;
}
