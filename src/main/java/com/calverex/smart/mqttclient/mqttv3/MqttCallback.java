package com.calverex.smart.mqttclient.mqttv3;

/** Told of the app's MQTT connection lost, a message arrived on a subscribed topic, and a delivery done. */
public interface MqttCallback {
    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message) throws Exception;

    void deliveryComplete(IMqttDeliveryToken token);
}
