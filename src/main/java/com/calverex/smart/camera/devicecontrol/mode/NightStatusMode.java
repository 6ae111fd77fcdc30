package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's infrared night vision as its data point holds it: automatic, off or on. */
public enum NightStatusMode {
    AUTO("0"),
    CLOSE("1"),
    OPEN("2");

    private final String dpValue;

    NightStatusMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
