package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's microphone sensitivity as its data point holds it. */
public enum MicSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MicSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
