/*
 * Wraps one private SharedPreferences file, picked by name when constructed, with string reads,
 * writes and a clear. Writes use apply, so a read sees them at once and they reach disk later.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

/** A named key-value store of the app (one store per name). */
public class ThingSecuritySharePreference {
    private final SharedPreferences prefs;

    public ThingSecuritySharePreference(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
