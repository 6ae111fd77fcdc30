package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.List;

/** The device whose firmware updates are asked, with its directly connected devices' versions. */
public class GetOTAUpdateInfoParams {
    public String deviceId;
    public List<DirectlyDeviceExtraParams> extra;
}
