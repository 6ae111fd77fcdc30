package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** The data points that may be linked, and the target's group (0: none). */
public class AvailableMultiControlDp {
    public long multiControlGroupId;
    public List<DeviceDpInfo> dps;
}
