package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;

/** The SDK's device sharing plugin. */
public interface IThingDeviceSharePlugin {
    IThingHomeDeviceShare getShareInstance();
}
