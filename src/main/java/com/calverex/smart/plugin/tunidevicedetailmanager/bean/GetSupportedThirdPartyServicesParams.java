package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

/** The device whose third-party services are asked. */
public class GetSupportedThirdPartyServicesParams {
    public String deviceId;
}
