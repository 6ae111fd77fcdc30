package com.calverex.smart.sdk.enums;

/** The channel data points are published on: local network, cloud (MQTT), or whichever is up. */
public enum ThingDevicePublishModeEnum {
    ThingDevicePublishModeLocal, ThingDevicePublishModeMqtt, ThingDevicePublishModeAuto
}
