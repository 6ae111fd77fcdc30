package com.calverex.smart.camera.utils;

/** The camera kit's clock, which times calls against the times devices report. */
public final class TimeStampManager {
    private TimeStampManager() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
