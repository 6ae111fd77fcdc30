package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The shared device whose sharer is asked. */
public class GetShareDeviceInfoParams {
    public String deviceId;
}
