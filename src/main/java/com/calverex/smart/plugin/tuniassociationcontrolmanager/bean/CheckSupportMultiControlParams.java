package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** The device asked about. */
public class CheckSupportMultiControlParams {
    public String deviceId;
}
