/*
 * Computes two pixel spacings by dividing one total width evenly by two counts given at
 * construction, storing both as immutable values.
 */
package com.calverex.sensor.charts;

/**
 * 极值间距
 */
public class LineInterval {
    private final int mMaxIntervalPx;
    private final int mMinIntervalPx;

    public LineInterval(int totalPxWidth, int maxCount, int minCount) {
        mMaxIntervalPx = getIntervalPx(totalPxWidth, maxCount);
        mMinIntervalPx = getIntervalPx(totalPxWidth, minCount);
    }

    private int getIntervalPx(int totalPxWidth, int count) {
        // Integer division truncates, so 1000 px over 6 gives 166; a count of 0 throws
        // ArithmeticException, and a larger count yields a smaller spacing.
        return totalPxWidth / count;
    }

    public int getMaxIntervalPx() {
        return mMaxIntervalPx;
    }

    public int getMinIntervalPx() {
        return mMinIntervalPx;
    }
}
