package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The device asked about. */
public class GetMultiControlDpParams {
    public String deviceId;
}
