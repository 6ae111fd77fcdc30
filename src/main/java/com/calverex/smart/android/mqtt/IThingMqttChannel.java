package com.calverex.smart.android.mqtt;

/**
 * The device plugin's MQTT channel: the SDK's message channel to devices, plus listeners on the messages of its
 * retain channel.
 */
public interface IThingMqttChannel extends com.calverex.smart.sdk.api.IThingMqttChannel {
    void registerMqttRetainChannelListener(IThingMqttInterceptListener listener);

    void unRegisterMqttRetainChannelListener(IThingMqttInterceptListener listener);
}
