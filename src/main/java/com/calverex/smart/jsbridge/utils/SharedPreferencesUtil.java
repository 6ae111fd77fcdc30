/*
 * Wraps one private preferences file opened by name at construction; reads strings with a default
 * and writes them.
 */
package com.calverex.smart.jsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Strings kept in one SharedPreferences file of the app. */
public class SharedPreferencesUtil {
    private final SharedPreferences mSp;

    public SharedPreferencesUtil(Context context, String name) {
        mSp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        // apply() stores asynchronously, yet reads made right after already see the value.
        mSp.edit().putString(key, value).apply();
    }
}
