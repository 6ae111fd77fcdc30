package com.calverex.smart.commonbiz.family.utils;

/** Parsing of the ids the family service keeps as text. */
public final class ParseUtils {
    private ParseUtils() {
    }

    /** The id written in str; NumberFormatException when it is none. */
    public static Long parse2Long(String str) throws NumberFormatException {
        return Long.parseLong(str);
    }
}
