package com.calverex.smart.utils;

import java.util.Locale;
import java.util.TimeZone;

/** Time zones as the screens name them. */
public final class TimeZoneUtils {
    private TimeZoneUtils() {
    }

    /** The zone's offset from GMT now, e.g. "GMT+08:00" for "Asia/Shanghai" (an unknown id is GMT). */
    public static String getTimezoneGCMById(String timezoneId) {
        TimeZone zone = TimeZone.getTimeZone(timezoneId);
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
