/*
 * Gives a screen one int setting, trying a real extra first, then the data uri's query, and
 * falling back to the caller's default whenever the value is missing or cannot be read as an int.
 */
package com.calverex.smart.camera.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Reads an extra from an intent, or from its uri's query when a route opened the screen with one. */
public class ThingUriIntent {
    public static int getIntExtra(Intent intent, String name, int defaultValue) {
        if (intent == null) return defaultValue;
        if (intent.hasExtra(name)) {
            Object value = intent.getExtras().get(name);
            if (value instanceof Number) return ((Number) value).intValue();
            if (value instanceof String) return parse((String) value, defaultValue);
            // An extra of another type, such as a Boolean, ends the lookup with the default, and
            // the uri query is not tried.
            return defaultValue;
        }
        Uri data = intent.getData();
        // getQueryParameter cannot be used on an opaque uri such as mailto:, so only hierarchical
        // uris are read.
        if (data != null && data.isHierarchical()) {
            return parse(data.getQueryParameter(name), defaultValue);
        }
        return defaultValue;
    }

    private static int parse(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) return defaultValue;
        try {
            // Surrounding spaces are dropped first, so " 42 " gives 42, while "4.2" or a number
            // past int range gives the default.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
