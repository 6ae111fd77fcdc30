package com.calverex.smart.sdk.api;

import com.calverex.smart.android.device.enums.ThingSmartThingMessageType;

import java.util.Map;

/** Told of each thing-model message a device sends. */
public interface IThingLinkDeviceListener {
    void onReceiveThingMessage(ThingSmartThingMessageType messageType, Map<String, Object> payload);
}
