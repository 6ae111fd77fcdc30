package com.calverex.sensor.dataCenter.util;

public class TimeFormat {

    /**
     * 时间戳转为分钟对应的时间戳
     *
     * @param timestamp 时间戳
     * @return 分钟对应的时间戳
     */

    public static long formatTimeToMinuteTs(long timestamp) {
        // This floors to the start of the minute, so 125000 ms gives 120000 ms; negative values
        // round toward zero.
        return minuteCountToTimestamp(getMinuteCount(timestamp));
    }

    /**
     * 分钟转时间戳
     *
     * @param minuteCount 分钟
     * @return 时间戳
     */

    public static long minuteCountToTimestamp(int minuteCount) {
        return minuteCount * 60L * 1000L;
    }

    /**
     * 时间戳转为分钟
     *
     * @param timestamp 时间戳
     * @return 时间戳对应的分钟
     */

    public static int getMinuteCount(long timestamp) {
        // The int cast overflows for timestamps past about 4085 years after the epoch.
        return (int) (timestamp / 60 / 1000);
    }
}
