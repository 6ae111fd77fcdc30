package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** A device by its id. */
public class Device {
    public String deviceId;
}
