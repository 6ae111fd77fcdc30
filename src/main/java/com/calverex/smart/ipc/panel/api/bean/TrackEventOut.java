package com.calverex.smart.ipc.panel.api.bean;

/** The end of tracked events of a camera: each type named ends the event started with that type. */
public class TrackEventOut {
    private final String devId;
    private final String[] types;

    public TrackEventOut(String devId, String... types) {
        this.devId = devId;
        this.types = types;
    }

    public static TrackEventOut create(String devId, String... types) {
        return new TrackEventOut(devId, types);
    }

    public String getDevId() {
        return devId;
    }

    public String[] getTypes() {
        return types;
    }
}
