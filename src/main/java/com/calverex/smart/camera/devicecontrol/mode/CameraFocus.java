package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's zoom as values of its zoom_control data point. */
public enum CameraFocus {
    SHRINK("0"),
    ENLARGE("1");

    private final String dpValue;

    CameraFocus(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
