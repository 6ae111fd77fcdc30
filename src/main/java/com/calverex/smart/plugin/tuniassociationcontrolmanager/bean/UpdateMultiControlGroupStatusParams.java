package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

/** A multi-control group and whether it is on. */
public class UpdateMultiControlGroupStatusParams {
    public long multiControlGroupId;
    public boolean enable;
}
