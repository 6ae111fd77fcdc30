package com.calverex.smart.android.mqtt;

/** Told of each message a device sends on the retained channel. */
public interface IThingMqttRetainChannelListener {
    void onMessageReceived(MqttMessageBean messageBean);
}
