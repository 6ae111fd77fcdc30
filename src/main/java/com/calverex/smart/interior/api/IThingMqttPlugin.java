package com.calverex.smart.interior.api;

import com.calverex.smart.interior.mqtt.IThingMqttServer;

/** The SDK's MQTT plugin. */
public interface IThingMqttPlugin {
    IThingMqttServer getMqttServerInstance();
}
