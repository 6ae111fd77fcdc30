package com.calverex.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.api.MicroContext;

import java.util.UUID;

/** Random ids that stand for the phone in web requests, made once and kept. */
public final class PhoneUtil {
    private PhoneUtil() {
    }

    public static String getRandomId1() {
        return id("random_id_1");
    }

    public static String getRandomId2() {
        return id("random_id_2");
    }

    /** The id this phone signs in with (its terminal id), made once and kept. */
    public static String getDeviceID(Context context) {
        return id("device_id");
    }

    private static synchronized String id(String key) {
        SharedPreferences prefs = MicroContext.getApplication().getSharedPreferences("thing_phone", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
