package com.calverex.smart.interior.mqtt;

/** The MQTT server connection's state. */
public interface IMqttServerStatusCallback {
    void onConnectSuccess();

    void onConnectError(String errorCode, String errorMessage);
}
