package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A device, and the data point of another device (the target) it would be linked with, in a home. */
public class GetAvailableMultiControlDpParams {
    public String deviceId;
    public String targetDeviceId;
    public int targetDpId;
    public long spaceId;
}
