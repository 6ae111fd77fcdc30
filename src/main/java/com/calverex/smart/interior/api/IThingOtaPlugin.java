package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingOTAService;

/** The SDK's firmware plugin: a firmware service for one device. */
public interface IThingOtaPlugin {
    IThingOTAService newOTAServiceInstance(String devId);
}
