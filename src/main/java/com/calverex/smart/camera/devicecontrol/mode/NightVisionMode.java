package com.calverex.smart.camera.devicecontrol.mode;

/** The camera's night vision mode as its data point holds it: automatic, infrared, or full colour. */
public enum NightVisionMode {
    AUTO("0"),
    IR("1"),
    COLOR("2");

    private final String dpValue;

    NightVisionMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
