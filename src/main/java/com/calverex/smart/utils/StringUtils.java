package com.calverex.smart.utils;

/** Text helpers of the app. */
public final class StringUtils {
    private StringUtils() {
    }

    /** A string resource with its placeholders filled. */
    public static String format(android.content.Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    /**
     * An IPv4 address with its two middle parts hidden ("192.168.1.23" -> "192.*.*.23"); any other text comes back as
     * it is.
     */
    public static String ipDesensitization(String ip) {
        if (ip == null) {
            return null;
        }
        String[] parts = ip.split("\\.");
        if (parts.length != 4) {
            return ip;
        }
        return parts[0] + ".*.*." + parts[3];
    }

    /** The text in lower case by the locale's rules (a null locale: the root locale's); null for null. */
    public static String toLowerCase(String text, java.util.Locale locale) {
        return text == null ? null : text.toLowerCase(locale == null ? java.util.Locale.ROOT : locale);
    }
}
