/*
 * Turns an epoch timestamp into a localized "time ago" string by bucketing the elapsed
 * milliseconds into under a minute, minutes, hours or days; a time in the future, or at or below
 * zero, returns null.
 */
package com.braderix.yrxhome.helper;

import android.content.Context;

import com.braderix.yrxhome.R;

public class TimeHelper {
    public static String getTimeAgo(long time, Context context) {
        // values below 10^12 are treated as seconds and converted to milliseconds
        time = time < 1000000000000L ? time * 1000L : time;
        long now = System.currentTimeMillis();
        if (time <= now && time > 0L) {
            time = now - time;
            if (time < 60000L) {
                return context.getString(R.string.yr_yrxhome_less_than_minute);
            } else if (time < 120000L) {
                return context.getResources().getString(R.string.yr_yrxhome_minutes_ago, "1");
            } else if (time < 3000000L) {
                return context.getResources().getString(R.string.yr_yrxhome_minutes_ago, String.valueOf(time / 60000L));
            } else if (time < 5400000L) {
                return context.getResources().getString(R.string.yr_yrxhome_hours_ago, "1");
            } else if (time < 86400000L) {
                // From 90 minutes up to a day the hours are floored, so 100 minutes (6000000 ms)
                // shows 1 hour; under 48 hours reads 1 day, and past that the days are floored the
                // same way.
                return context.getResources().getString(R.string.yr_yrxhome_hours_ago, String.valueOf(time / 3600000L));
            } else {
                return time < 172800000L ? context.getResources().getString(R.string.yr_yrxhome_days_ago, "1") : context.getResources().getString(R.string.yr_yrxhome_days_ago, String.valueOf(time / 86400000L));
            }
        } else {
            return null;
        }
    }
}
