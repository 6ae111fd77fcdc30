package com.calverex.smart.camera.devicecontrol.mode;

/** The picture's flip or rotation as the flip data point holds it. */
public enum CameraFlipMode {
    CLOSE("0"),
    HORIZONTAL("1"),
    VERTICAL("2"),
    ROTATE180("3"),
    ROTATE90("4"),
    ROTATE270("5");

    private final String dpValue;

    CameraFlipMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** The mode of a data point value ("0".."5"); CLOSE for any other. */
    public static CameraFlipMode parse(String dpValue) {
        for (CameraFlipMode mode : values()) {
            if (mode.dpValue.equals(dpValue)) return mode;
        }
        return CLOSE;
    }
}
