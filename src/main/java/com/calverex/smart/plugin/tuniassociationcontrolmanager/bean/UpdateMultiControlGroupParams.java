package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** A multi-control group (0: a new one), its name, home and data points. */
public class UpdateMultiControlGroupParams {
    public long multiControlGroupId;
    public String name;
    public long spaceId;
    public List<DeviceDpInfo> deviceDps;
}
