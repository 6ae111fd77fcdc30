package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.Map;

/** A main and a slave device, the data points linked (main dp id -> slave dp id), and their home. */
public class UpdateDoubleControlDpRelationParams {
    public String mainDeviceId;
    public String slaveDeviceId;
    public Map<String, String> relations;
    public long spaceId;
}
