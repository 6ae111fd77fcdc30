package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** The device's data points with their localised names. */
public class GetLocalizedDpInfoResponse {
    public List<DeviceDpInfo> infos;
}
