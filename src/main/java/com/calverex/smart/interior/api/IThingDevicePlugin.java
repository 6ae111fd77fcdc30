package com.calverex.smart.interior.api;

import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;

/** The SDK's device plugin. */
public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();

    /** The devices the SDK keeps (the same manager as getThingSmartDeviceInstance). */
    IThingDeviceListManager getDevListCacheManager();

    IThingHomeDataManager getThingDeviceDataInstance();

    IThingDevice newDeviceInstance(String devId);

    IThingMqttChannel getMqttChannelInstance();
}
