package com.calverex.smart.health.bean;

/**
 * Where the health data centre takes a device's data from.
 */
public enum HealthDataCenterTypeEnum {
    HEALTH_DATA_CENTER_TYPE_FROM_CLOUD,
    HEALTH_DATA_CENTER_TYPE_FROM_LOCAL
}
