package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A device and one of its data points. */
public class GetMultiControlGroupParams {
    public String deviceId;
    public int dpId;
}
