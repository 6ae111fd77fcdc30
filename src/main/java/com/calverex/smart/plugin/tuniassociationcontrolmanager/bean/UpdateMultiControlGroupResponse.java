package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The multi-control group as saved. */
public class UpdateMultiControlGroupResponse {
    public MultiControlGroupInfo result;
}
