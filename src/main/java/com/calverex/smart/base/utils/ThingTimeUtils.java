package com.calverex.smart.base.utils;

import android.text.format.DateFormat;

import com.calverex.smart.api.MicroContext;

/** The clock settings the pages follow. */
public final class ThingTimeUtils {
    private ThingTimeUtils() {
    }

    /** True when the system shows times on a 12-hour clock (AM/PM). */
    public static boolean isTimeMode12Hour() {
        return !DateFormat.is24HourFormat(MicroContext.getApplication());
    }
}
