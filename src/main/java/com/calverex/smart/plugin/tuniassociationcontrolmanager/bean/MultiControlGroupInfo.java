package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** A multi-control group: its id, name, whether it is on, and its data points. */
public class MultiControlGroupInfo {
    public long multiControlGroupId;
    public String name;
    public boolean enable;
    public List<DeviceDpInfo> deviceDps;
}
