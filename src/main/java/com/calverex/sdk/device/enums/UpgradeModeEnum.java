package com.calverex.sdk.device.enums;

/** How a firmware is upgraded: as the device's own (NORMAL) or as its product's PID firmware (PID); mode is its number. */
public enum UpgradeModeEnum {
    NORMAL(0), PID(1);

    public final int mode;

    UpgradeModeEnum(int mode) {
        this.mode = mode;
    }
}
