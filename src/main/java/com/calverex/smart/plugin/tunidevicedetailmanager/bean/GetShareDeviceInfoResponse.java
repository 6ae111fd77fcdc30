package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** Who shared the device. */
public class GetShareDeviceInfoResponse {
    public String name;
    public String mobile;
    public String email;
}
