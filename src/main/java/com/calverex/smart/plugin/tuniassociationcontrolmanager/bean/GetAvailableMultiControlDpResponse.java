package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The data points that may be linked with the target data point. */
public class GetAvailableMultiControlDpResponse {
    public AvailableMultiControlDp info;
}
