package com.calverex.smart.android.mqtt;

/** Told of each message a device sends; returning true from onMessageIntercept keeps it from the other listeners. */
public interface IThingMqttInterceptListener {
    void onMessageReceived(MqttMessageBean messageBean);

    boolean onMessageIntercept(MqttMessageBean messageBean);
}
