package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** A double-control group: its main device (null: none) and its devices. */
public class DoubleControlGroupInfo {
    public String mainDeviceId;
    public List<String> deviceIds;
}
