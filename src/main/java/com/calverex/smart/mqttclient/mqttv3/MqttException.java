package com.calverex.smart.mqttclient.mqttv3;

/** A failure of the app's MQTT client, with Paho's reason code. */
public class MqttException extends org.eclipse.paho.client.mqttv3.MqttException {
    public MqttException(org.eclipse.paho.client.mqttv3.MqttException cause) {
        super(cause.getReasonCode(), cause.getCause());
    }
}
