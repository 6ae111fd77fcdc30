package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A data point of a device: the device, the dp id, code and localised name. */
public class DeviceDpInfo {
    public String deviceId;
    public String deviceName;
    public int dpId;
    public String dpCode;
    public String dpName;
}
