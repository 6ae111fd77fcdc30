package com.calverex.smart.interior.mqtt;

/** The SDK's MQTT link to the cloud. */
public interface IMqttServer {
    boolean isRealConnect();

    void rawConnect();
}
