package com.calverex.smart.timing.api.enums;

/** The Bluetooth alarm action a device error is reported for. */
public enum BleAlarmAction {
    ACTION_ADD, ACTION_UPDATE, ACTION_DELETE
}
