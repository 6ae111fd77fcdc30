package com.calverex.smart.camera.utils;

/** Reads the values camera events carry (Object payloads). */
public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** A number's long value, a numeric string's value; 0 for anything else. */
    public static long getLong(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
