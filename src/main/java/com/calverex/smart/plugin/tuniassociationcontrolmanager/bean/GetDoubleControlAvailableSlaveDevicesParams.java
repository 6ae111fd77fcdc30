package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A main device and its home. */
public class GetDoubleControlAvailableSlaveDevicesParams {
    public String deviceId;
    public long spaceId;
}
