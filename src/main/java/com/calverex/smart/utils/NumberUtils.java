package com.calverex.smart.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int toInt(String value, int defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The number a string holds, 0 when it holds none. */
    public static long toLong(String value) {
        return toLong(value, 0L);
    }

    /** The text as a long, or the default when it is none or no number. */
    public static long toLong(String value, long defaultValue) {
        if (value == null) return defaultValue;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
