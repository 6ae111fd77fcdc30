package com.calverex.smart.android.common.utils;

import java.util.TimeZone;

/** Common SDK helpers: the phone's time zone. */
public final class ThingCommonUtil {
    private ThingCommonUtil() {
    }

    /** The phone's current time zone id, e.g. "Europe/Berlin". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
