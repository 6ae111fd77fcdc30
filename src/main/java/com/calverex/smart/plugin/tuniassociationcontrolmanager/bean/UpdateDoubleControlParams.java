package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** A main device, all its slave devices, and their home. */
public class UpdateDoubleControlParams {
    public String mainDeviceId;
    public List<String> slaveDeviceIds;
    public long spaceId;
}
