package com.calverex.smart.mqttclient.mqttv3;

/** The delivery of a published message. */
public interface IMqttDeliveryToken extends IMqttToken {
}
