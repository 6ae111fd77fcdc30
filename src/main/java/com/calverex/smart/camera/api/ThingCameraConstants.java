package com.calverex.smart.camera.api;

/** The camera SDK's constants. */
public final class ThingCameraConstants {
    private ThingCameraConstants() {
    }

    /** A picture's rotation, in quarter turns clockwise. */
    public enum Rotation {
        Rotation_0(0), Rotation_90(1), Rotation_180(2), Rotation_270(3);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /** A preview's clarity as the camera is asked for it. */
    public enum VideoClarityMode {
        THING_CLARITY_SD(2), THING_CLARITY_HD(4);

        private final int value;

        VideoClarityMode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }
}
