package com.calverex.smart.mqttclient.mqttv3;

/** Told when an action of the app's MQTT client succeeds or fails. */
public interface IMqttActionListener {
    void onSuccess(IMqttToken asyncActionToken);

    void onFailure(IMqttToken asyncActionToken, Throwable exception);
}
