package com.calverex.smart.camera.devicecontrol.mode;

/** What the app tells a doorbell about its call through the ipc_doorbell_fb data point. */
public enum DoorBellFeedbackMode {
    ANSWERED("answered");

    private final String dpValue;

    DoorBellFeedbackMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
