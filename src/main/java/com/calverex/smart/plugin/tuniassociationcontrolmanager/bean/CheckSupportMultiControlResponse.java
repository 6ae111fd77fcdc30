package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** Whether the device supports multi-control. */
public class CheckSupportMultiControlResponse {
    public boolean result;
}
