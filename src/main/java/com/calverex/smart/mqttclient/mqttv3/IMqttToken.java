package com.calverex.smart.mqttclient.mqttv3;

/** An action of the app's MQTT client (connect, subscribe, publish, disconnect) that a listener is told of. */
public interface IMqttToken {
}
