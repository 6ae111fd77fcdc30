/*
 * Formats epoch milliseconds as local date-time text, synchronized because the shared
 * SimpleDateFormat isn't thread-safe.
 */
package com.calverex.sensor.dataCenter.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static synchronized String getNowTime(long timestamp) {
        return sdf.format(new Date(timestamp));
    }
}
