package com.calverex.smart.sdk.enums;

/** The kind of Matter device found (no caller tells the kinds apart). */
public enum MatterDeviceTypeEnum {
}
