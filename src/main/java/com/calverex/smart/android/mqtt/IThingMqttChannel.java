package com.calverex.smart.android.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

/** The SDK's message channel to a device: a raw message of a protocol number, sent through the cloud. */
public interface IThingMqttChannel {
    void sendDeviceMqttMessage(String devId, Map<String, Object> data, int protocol, IResultCallback callback);

    /** Listens to the messages devices send on the retained channel (e.g. a device's answer of protocol 65). */
    void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener);
}
