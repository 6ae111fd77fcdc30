package com.calverex.smart.home.sdk.constant;

/** Whose timers a query is about: one device's or a group's. */
public enum TimerTypeEnum {
    DEVICE, GROUP
}
