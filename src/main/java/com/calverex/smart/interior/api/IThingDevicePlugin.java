package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/** The SDK's device plugin. */
public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();

    IThingHomeDataManager getThingDeviceDataInstance();
}
