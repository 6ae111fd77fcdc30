package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

/** The device whose detail info the mini-app asks for. */
public class DeviceDetailInfoReq {
    public String deviceId;
}
