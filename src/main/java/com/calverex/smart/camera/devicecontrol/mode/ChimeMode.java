package com.calverex.smart.camera.devicecontrol.mode;

/** The doorbell's chime type as its data point holds it: none, mechanical, digital, or a digital one of its own. */
public enum ChimeMode {
    WITHOUT("0"),
    MECHIANEL("1"),
    DIGITAL("2"),
    DIGIT("3");

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** The mode whose data point value is the one given, or null. */
    public static ChimeMode getModeByValue(String value) {
        for (ChimeMode mode : values()) {
            if (mode.dpValue.equals(value)) {
                return mode;
            }
        }
        return null;
    }
}
