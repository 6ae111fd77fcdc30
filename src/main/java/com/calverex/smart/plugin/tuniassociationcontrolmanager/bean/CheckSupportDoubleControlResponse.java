package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** Whether the device supports double control. */
public class CheckSupportDoubleControlResponse {
    public boolean result;
}
