package com.calverex.stencil.utils;

import android.content.Context;
import android.text.format.DateFormat;

/** The phone's time settings. */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** Whether the phone shows the 24-hour clock. */
    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }
}
