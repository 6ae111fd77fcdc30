package com.dorbevo.common.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Time formatting of the SDK. */
public class DateTimeUtil {

    /** millis formatted with pattern in the phone's time zone. */
    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String a(int seconds) {
        int s = Math.max(0, seconds);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec) : String.format(Locale.US, "%02d:%02d", m, sec);
    }
}
