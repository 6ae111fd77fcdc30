package com.calverex.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

/** The app's key-value storage, kept in its shared preferences. */
public class StorageHelper {

    private static final String NAME = "thing_storage";

    private static SharedPreferences sp() {
        return MicroContext.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setIntValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }
}
