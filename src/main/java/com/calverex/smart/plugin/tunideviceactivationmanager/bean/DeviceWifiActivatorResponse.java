package com.calverex.smart.plugin.tunideviceactivationmanager.bean;

/** Whether a device is activated over Wi-Fi. */
public class DeviceWifiActivatorResponse {
    public boolean wifiActivator;
}
