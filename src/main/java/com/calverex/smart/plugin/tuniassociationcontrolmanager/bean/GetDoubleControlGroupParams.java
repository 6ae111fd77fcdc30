package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A device and its home. */
public class GetDoubleControlGroupParams {
    public String deviceId;
    public long spaceId;
}
