package com.calverex.smart.interior.api;

import com.calverex.smart.android.device.bridge.api.IDeviceBridgeManager;
import com.calverex.smart.android.device.deviceservice.api.IDeviceServiceManager;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingDeviceListManager;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingServer;

/** The SDK's device plugin. */
public interface IThingDevicePlugin {
    IThingDeviceListManager getThingSmartDeviceInstance();

    /** The devices the SDK keeps (the same manager as getThingSmartDeviceInstance). */
    IThingDeviceListManager getDevListCacheManager();

    IThingHomeDataManager getThingDeviceDataInstance();

    IThingDeviceEventCenter getEventCenter();

    IThingMqttChannel getMqttChannelInstance();

    IThingDevice newDeviceInstance(String devId);

    IThingGateway newGatewayInstance(String devId);

    /** The services devices offer each other; null while the SDK has none. */
    IDeviceServiceManager getDeviceServiceManager();

    /** Devices' network bridges; null while the SDK has none. */
    IDeviceBridgeManager getIDeviceBridgeManager();

    /** Whether the device is online over the Yu (local relay) channel. */
    boolean isYuDeviceOnline(String devId);

    IThingServer getServerInstance();

    /** The SDK's cache of homes and devices (the same as getThingDeviceDataInstance). */
    IThingHomeDataManager getDataInstance();

    /** Batched reads of devices' data points. */
    com.calverex.smart.sdk.api.IBatchExecutionManager getBatchExecutionManager();

    /** The transfer channel of devices' raw messages. */
    IThingDeviceTransfer getTransferInstance();
}
