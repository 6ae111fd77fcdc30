package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's sound detection sensitivity as its data point (decibel_sensitivity) holds it. */
public enum SoundSensitivityMode {
    LOW("0"),
    HIGH("1");

    private final String dpValue;

    SoundSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
