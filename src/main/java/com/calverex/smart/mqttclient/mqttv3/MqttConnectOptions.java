package com.calverex.smart.mqttclient.mqttv3;

/** How the app's MQTT client connects (Paho's options). */
public class MqttConnectOptions extends org.eclipse.paho.client.mqttv3.MqttConnectOptions {
}
