package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's PIR (body heat) detection as its data point holds it: off, its sensitivities, or on. */
public enum PIRMode {
    CLOSE("0"),
    LOW("1"),
    MID("2"),
    HIGH("3"),
    OPEN("4");

    private final String dpValue;

    PIRMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
