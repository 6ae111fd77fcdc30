package com.calverex.smart.device.info.sdk.bean;

import java.util.Map;

/** A device's details as the device information page shows them; a field stays null when no source knew it. */
public class DeviceDetailInfo {
    public String devId;
    public String iccid;
    public String netStrength;
    public String lanIp;
    public String ip;
    public String mac;
    public String timezone;
    public String channel;
    public ConnectAbility connectAbility;
    public Integer rsrp;
    public Integer wifiSignal;
    public String vendorName;
    public String matterQRCode;
    public String matterCode;
    public Map<String, Object> meta;
}
