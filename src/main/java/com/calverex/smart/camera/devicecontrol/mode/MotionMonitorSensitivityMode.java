package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's motion detection sensitivity as its data point holds it. */
public enum MotionMonitorSensitivityMode {
    LOW("0"),
    MIDDLE("1"),
    HIGH("2");

    private final String dpValue;

    MotionMonitorSensitivityMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
