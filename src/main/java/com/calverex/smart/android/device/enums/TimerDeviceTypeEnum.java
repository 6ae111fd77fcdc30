package com.calverex.smart.android.device.enums;

/** The kind of target a timer belongs to: a device or a group of devices. */
public enum TimerDeviceTypeEnum {
    DEVICE, GROUP
}
