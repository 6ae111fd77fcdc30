package com.calverex.smart.plugin.tuniassociationcontrolmanager.bean;

import java.util.List;

/** The devices that may become slaves of the main device. */
public class GetDoubleControlAvailableSlaveDevicesResponse {
    public List<DeviceInfo> devices;
}
