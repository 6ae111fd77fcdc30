package com.calverex.smart.device.list.api.bean;

/** A device's Bluetooth reach as the card shows it: INVISIBLE when it has no Bluetooth side to show. */
public enum BleOnlineStatus {
    BLE_ONLINE,
    BLE_OFFLINE,
    INVISIBLE
}
