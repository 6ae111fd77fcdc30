package com.calverex.smart.android.network.util;

/** The time the cloud calls are stamped with: the phone's clock, in seconds. */
public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();

    private TimeStampManager() {
    }

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }
}
