package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The multi-control group the data point is in (null: none). */
public class GetMultiControlGroupResponse {
    public MultiControlGroupInfo info;
}
