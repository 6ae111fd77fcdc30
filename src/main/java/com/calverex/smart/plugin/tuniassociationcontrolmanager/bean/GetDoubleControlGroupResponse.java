package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The device's double-control group. */
public class GetDoubleControlGroupResponse {
    public DoubleControlGroupInfo info;
}
