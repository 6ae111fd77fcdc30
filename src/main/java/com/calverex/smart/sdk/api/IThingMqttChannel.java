package com.calverex.smart.sdk.api;

import java.util.Map;

/** The SDK's message channel to a device: a raw message of a protocol number, sent through the cloud. */
public interface IThingMqttChannel {
    void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, IResultCallback callback);
}
