package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The device taken out of its double-control group, and its home. */
public class RemoveDoubleControlSlaveDeviceParams {
    public String deviceId;
    public long spaceId;
}
