package com.calverex.smart.device.info.sdk.bean;

/** How a BLE device can be reached. */
public enum ConnectAbility {
    PHONE_AND_GATEWAY,
    PHONE,
    GATEWAY,
    UNKNOWN
}
