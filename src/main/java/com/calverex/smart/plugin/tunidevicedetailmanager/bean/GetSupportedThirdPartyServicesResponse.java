package com.calverex.smart.plugin.tunidevicedetailmanager.bean;

import java.util.List;

/** The third-party services that control the device. */
public class GetSupportedThirdPartyServicesResponse {
    public List<ThirdPartyService> services;
}
