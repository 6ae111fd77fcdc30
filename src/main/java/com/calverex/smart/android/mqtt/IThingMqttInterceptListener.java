package com.calverex.smart.android.mqtt;

/** A retained-channel listener that may also keep a message from the others: onMessageIntercept returns true. */
public interface IThingMqttInterceptListener extends IThingMqttRetainChannelListener {
    boolean onMessageIntercept(MqttMessageBean messageBean);
}
