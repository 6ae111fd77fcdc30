package com.calverex.smart.interior.mqtt;

import com.calverex.smart.sdk.api.IResultCallback;

/** The MQTT server connection: raw publishes and its connection state. */
public interface IThingMqttServer extends IMqttServer {
    void publish(String topic, byte[] payload, IResultCallback callback);

    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);
}
