package com.calverex.smart.mqttclient.mqttv3;

/** A message the app's MQTT client sends or receives (Paho's message). */
public class MqttMessage extends org.eclipse.paho.client.mqttv3.MqttMessage {
    public MqttMessage() {
        super();
    }

    public MqttMessage(byte[] payload) {
        super(payload);
    }
}
