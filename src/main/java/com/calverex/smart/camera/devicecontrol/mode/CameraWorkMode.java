package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's work mode as its data point holds it: battery saving or always recording. */
public enum CameraWorkMode {
    LOW_POWER("0"),
    CONTINUOUS("1");

    private final String dpValue;

    CameraWorkMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
