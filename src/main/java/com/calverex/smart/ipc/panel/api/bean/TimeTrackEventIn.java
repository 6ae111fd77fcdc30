package com.calverex.smart.ipc.panel.api.bean;

import android.os.SystemClock;

/** A tracked event whose duration is reported: it keeps when it started (elapsed real time). */
public class TimeTrackEventIn extends TrackEventIn {
    private final long trackStartTime;

    public TimeTrackEventIn(String devId, String type, long trackStartTime) {
        super(devId, type);
        this.trackStartTime = trackStartTime;
    }

    public static TimeTrackEventIn create(String devId, String type) {
        return new TimeTrackEventIn(devId, type, SystemClock.elapsedRealtime());
    }

    public long getTrackStartTime() {
        return trackStartTime;
    }
}
