/*
 * Reads and writes single long or string values in private SharedPreferences files through
 * GlobalConfig.context, which must be set before any call. The first argument names the
 * preferences file and the second names the key within it. The readers return 0 or "" when the key
 * is absent or holds another type. The writers save synchronously, and do nothing if either name
 * is null.
 */
package com.calverex.stencil.component.webview.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.calverex.stencil.component.webview.config.GlobalConfig;

public class ConfigStorage {
    public static final String KEY_TIME = "wv-time";
    public static final String KEY_DATA = "wv-data";
    /**
     * 6 hours is 21,600,000 ms; the product is computed as an int and then widened, which fits.
     */
    public static final long DEFAULT_MAX_AGE = 6 * 60 * 60 * 1000;
    /**
     * One twelfth of six hours, 1,800,000 ms, is 30 minutes.
     */
    public static final long DEFAULT_SMALL_MAX_AGE = DEFAULT_MAX_AGE / 12;

    public static long getLongVal(String keyTime, String valTime) {
        SharedPreferences settings = GlobalConfig.context.getSharedPreferences(keyTime, Context.MODE_PRIVATE);
        try {
            return settings.getLong(valTime, 0);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getStringVal(String keyTime, String valTime) {
        SharedPreferences settings = GlobalConfig.context.getSharedPreferences(keyTime, Context.MODE_PRIVATE);
        try {
            return settings.getString(valTime, "");
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void putLongVal(String keyTime, String valTime, long time) {
        if (keyTime != null && valTime != null) {
            SharedPreferences settings = GlobalConfig.context.getSharedPreferences(keyTime, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putLong(valTime, time);
            // commit writes to disk before returning; the boolean result is ignored.
            editor.commit();
        }
    }

    public static void putStringVal(String keyTime, String valTime, String value) {
        if (keyTime != null && valTime != null) {
            SharedPreferences settings = GlobalConfig.context.getSharedPreferences(keyTime, Context.MODE_PRIVATE);
            Editor editor = settings.edit();
            editor.putString(valTime, value);
            editor.commit();
        }
    }
}
