package com.calverex.smart.camera.ipccamerasdk.p2p;

/** A camera's P2P channel; PLAYMODE says which stream (live or playback) an operation acts on. */
public interface ICameraP2P {
    enum PLAYMODE {
        LIVE(0),
        PLAYBACK(1);

        private final int value;

        PLAYMODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
