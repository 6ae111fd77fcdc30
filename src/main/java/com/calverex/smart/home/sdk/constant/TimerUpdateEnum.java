package com.calverex.smart.home.sdk.constant;

/** What a status update does to timers: switch them on or off, or delete them. */
public enum TimerUpdateEnum {
    OPEN(1), CLOSE(0), DELETE(2);

    private final int type;

    TimerUpdateEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
