package com.calverex.smart.ipc.panel.api.bean;

/** The start of a tracked event of a camera: its type (the event's name). */
public class TrackEventIn {
    private final String devId;
    private final String type;

    public TrackEventIn(String devId, String type) {
        this.devId = devId;
        this.type = type;
    }

    public String getDevId() {
        return devId;
    }

    public String getType() {
        return type;
    }
}
