package com.calverex.smart.interior.device.bean;

/** The links a device can be reached over. */
public enum CommunicationEnum {
    LAN, MQTT, HTTP, BLE, SIGMESH, BLEMESH, THING_BEACON
}
