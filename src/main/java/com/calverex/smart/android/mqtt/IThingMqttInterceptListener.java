package com.calverex.smart.android.mqtt;

/** Sees the messages of the MQTT retain channel; true from onMessageIntercept keeps a message from the others. */
public interface IThingMqttInterceptListener {
    boolean onMessageIntercept(MqttMessageBean messageBean);

    void onMessageReceived(MqttMessageBean messageBean);
}
