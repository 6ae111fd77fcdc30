package com.calverex.smart.plugin.tunidevicedetailinfomanager.bean;

import java.util.Map;

/** A device's detail info as the mini-app gets it; connectAbility: 1 phone, 2 gateway, 3 both, 0 unknown. */
public class DeviceDetailInfoResp {
    public String deviceId;
    public String iccid;
    public String imei;
    public String netStrength;
    public String lanIp;
    public String ip;
    public String mac;
    public String timezone;
    public String channel;
    public int connectAbility;
    public Integer rsrp;
    public Integer wifiSignal;
    public String vendorName;
    public Map<String, Object> meta;
    public String matterCode;
    public String matterQRCode;
}
