package com.calverex.smart.interior.api;

import com.calverex.smart.interior.mqtt.IMqttServer;

public interface IThingMqttPlugin {
    IMqttServer getMqttServerInstance();
}
