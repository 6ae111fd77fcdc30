package com.calverex.smart.mqttclient.mqttv3;

/** How the app's MQTT client keeps messages published while it is disconnected (Paho's options). */
public class DisconnectedBufferOptions extends org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions {
}
