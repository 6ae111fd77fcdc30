package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's anti-flicker setting as its data point holds it: off, 50 Hz or 60 Hz mains. */
public enum AntiFlickerMode {
    CLOSE("0"),
    HZ50("1"),
    HZ60("2");

    private final String dpValue;

    AntiFlickerMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
