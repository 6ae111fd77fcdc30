package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The shared device to give back. */
public class RemoveShareDeviceParams {
    public String deviceId;
}
