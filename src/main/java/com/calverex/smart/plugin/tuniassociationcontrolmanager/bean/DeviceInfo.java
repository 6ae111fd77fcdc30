package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A device: its id and name. */
public class DeviceInfo {
    public String deviceId;
    public String name;
}
