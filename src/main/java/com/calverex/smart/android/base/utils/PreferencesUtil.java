package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/** The SDK's key-value settings, kept in the app's shared preferences. */
public final class PreferencesUtil {
    private static final String NAME = "thing_preferences";

    private PreferencesUtil() {
    }

    private static SharedPreferences sp() {
        return MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void set(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void set(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, java.util.Set<String> value) {
        sp().edit().putStringSet(key, new java.util.HashSet<>(value)).apply();
    }

    public static java.util.Set<String> getStringSet(String key) {
        return sp().getStringSet(key, null);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }
}
