package com.calverex.smart.camera.devicecontrol.mode;

/**
 * The camera's pan/tilt moves as values of its ptz_control data point; CALIBRATING and ROTATE are
 * what the camera reports there instead of a move while it calibrates or has reached its limit.
 */
public enum PTZDirection {
    UP("0"),
    RIGHT("2"),
    DOWN("4"),
    LEFT("6"),
    CALIBRATING("8"),
    ROTATE("9");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }

    /** A camera view's rocker direction (0 up, 1 down, 2 left, 3 right) as a move. */
    public static PTZDirection parseDirectionFromString(int direction) {
        switch (direction) {
            case 1:
                return DOWN;
            case 2:
                return LEFT;
            case 3:
                return RIGHT;
            default:
                return UP;
        }
    }
}
