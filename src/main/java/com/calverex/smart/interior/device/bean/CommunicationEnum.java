package com.calverex.smart.interior.device.bean;

/** The links a device can be reached over. */
public enum CommunicationEnum {
    LAN, MQTT, HTTP, BLE, SIGMESH, THING_MESH, THING_BEACON
}
