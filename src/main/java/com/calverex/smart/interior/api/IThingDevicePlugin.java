package com.calverex.smart.interior.api;

import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/** The SDK's device plugin. */
public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();

    /** The devices the SDK keeps (the same list manager). */
    IThingDeviceListManager getDevListCacheManager();

    IThingDevice newDeviceInstance(String devId);
}
