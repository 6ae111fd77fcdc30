package com.calverex.smart.camera.devicecontrol.mode;

/** A doorbell's ring (its bound ringer) as its data point doorbell_ring_exist holds it: bound, or none. */
public enum DoorBellRingMode {
    ADD("1"),
    REMOVE("0");

    private final String dpValue;

    DoorBellRingMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
