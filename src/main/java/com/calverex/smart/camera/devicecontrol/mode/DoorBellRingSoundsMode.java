package com.calverex.smart.camera.devicecontrol.mode;

/** The tune the doorbell's chime rings with, as its data point holds it (the first to the fifth tune). */
public enum DoorBellRingSoundsMode {
    SOUND_ONE("1"),
    SOUND_TWO("2"),
    SOUND_THREE("3"),
    SOUND_FOUR("4"),
    SOUND_FIVE("5");

    private final String dpValue;

    DoorBellRingSoundsMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
