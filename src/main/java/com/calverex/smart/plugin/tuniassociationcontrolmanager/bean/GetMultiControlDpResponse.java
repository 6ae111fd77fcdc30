package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** The data points of the device that may be put in a multi-control group. */
public class GetMultiControlDpResponse {
    public List<DeviceDpInfo> infos;
}
