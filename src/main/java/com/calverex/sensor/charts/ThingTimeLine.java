/*
 * Immutable pairing of a timestamp with a pixel position, both fixed at construction and only read
 * through getters.
 */
package com.calverex.sensor.charts;

/**
 * 时间线
 */
public class ThingTimeLine {
    private final long mCurrentTimestamp;
    private final int mPx;

    public ThingTimeLine(long currentTimestamp, int px) {
        mCurrentTimestamp = currentTimestamp;
        mPx = px;
    }

    public long getCurrentTimestamp() {
        return mCurrentTimestamp;
    }

    public int getPx() {
        return mPx;
    }
}
