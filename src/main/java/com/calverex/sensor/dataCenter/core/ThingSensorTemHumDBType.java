package com.calverex.sensor.dataCenter.core;

/** Which of a sensor's stores: temperature, humidity, or both (a failure that concerns both). */
public enum ThingSensorTemHumDBType {
    TEM,
    HUM,
    ALL
}
