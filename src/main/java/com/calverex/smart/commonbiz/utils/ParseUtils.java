package com.calverex.smart.commonbiz.utils;

/** Parsing of ids the device service is handed as text. */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** The id written in str, or def when it is none. */
    public static long parse2Long(String str, long def) {
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
