/*
 * Reads and writes typed values in one private SharedPreferences file of the application taken
 * from MicroContext. Each call looks the file up again, which Android serves from its per-name
 * cache.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/** The SDK's global key-value store. */
public final class ThingSecurityPreferenceGlobalUtil {
    private static final String NAME = "thing_security_global";

    private ThingSecurityPreferenceGlobalUtil() {
    }

    private static SharedPreferences prefs() {
        return MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Writes use apply(): the value is visible to reads at once and saved to disk in the
     * background, with no report of a failed write.
     */
    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /**
     * Absent keys read as 0, null, 0 and false. Reading a key stored under another type throws
     * ClassCastException.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** The int kept under key, or def when none is. */
    public static int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }
}
