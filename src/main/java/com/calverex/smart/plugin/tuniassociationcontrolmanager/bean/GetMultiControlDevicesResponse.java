package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** The devices of the home that may join a multi-control group with the device. */
public class GetMultiControlDevicesResponse {
    public List<DeviceInfo> devices;
}
