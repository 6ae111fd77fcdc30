/*
 * Formats millisecond timestamps as text in four fixed patterns, using the device's default time
 * zone and locale. Each method builds its own SimpleDateFormat, so no formatter instance is shared
 * between threads.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间转换
 *
 */
public class TimeUtils {
    /**
     * 24-hour hour and minute, then month and day after a comma.
     */
    public static String showHourMin(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm,MM/dd");
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Like showHourMin, but month and day are separated by a space and a four-digit year follows.
     */
    public static String showMarkerViewTimeFormat(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm,MM dd,yyyy");
        Date date = new Date(timestamp);
        return format.format(date);
    }

    /**
     * Full zero-padded date and 24-hour time with seconds.
     */
    public static String showTimeFormat(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timestamp);
        return format.format(date);
    }


    /**
     * Year and month only.
     */
    public static String showYearMonth(long timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM");
        Date date = new Date(timestamp);
        return format.format(date);
    }

}
