package com.calverex.smart.plugin.tunibluetoothmanager.bean;

/** Which device's extension module to activate, how (0 Wi-Fi pairing, 1 over its Bluetooth link, 2 with a network over its link) and the network. */
public class ActiveDeviceExtendModuleParams {
    public String deviceId;
    public Integer activeType;
    public String ssid;
    public String password;
}
