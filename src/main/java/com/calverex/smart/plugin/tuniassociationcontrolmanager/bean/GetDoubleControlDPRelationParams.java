package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A main and a slave device, and their home. */
public class GetDoubleControlDPRelationParams {
    public String mainDeviceId;
    public String slaveDeviceId;
    public long spaceId;
}
