package com.calverex.smart.camera.devicecontrol.mode;

/** The talk mode kept for a camera: one way at a time (half duplex) or both ways (full duplex). */
public enum TalkModemode {
    SINGLE(1),
    DOUBLE(2);

    private final int talkValue;

    TalkModemode(int talkValue) {
        this.talkValue = talkValue;
    }

    public int getTalkValue() {
        return talkValue;
    }
}
