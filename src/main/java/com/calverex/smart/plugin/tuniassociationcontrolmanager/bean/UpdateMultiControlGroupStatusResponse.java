package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** Whether the group's new state was taken. */
public class UpdateMultiControlGroupStatusResponse {
    public Boolean result;
}
