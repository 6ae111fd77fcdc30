/*
 * Gives static string access to a SharedPreferences file named after the signed-in user, so each
 * uid keeps its own values. Unlike the named store, no instance is kept.
 */
package com.calverex.smart.android.sec.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;

/** The SDK's key-value store of the signed-in user (one store per user id). */
public final class ThingSecurityUserSharePreferenceUtil {
    private static final String NAME = "thing_security_user_";

    private ThingSecurityUserSharePreferenceUtil() {
    }

    /**
     * Looks up the user and the file again on every call, so reads and writes follow whoever is
     * signed in at that moment.
     */
    private static SharedPreferences prefs() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        // With no user or no uid the name is the prefix alone, while uid "42" gives
        // "thing_security_user_42".
        String uid = user == null || user.getUid() == null ? "" : user.getUid();
        return MicroContext.getApplication().getSharedPreferences(NAME + uid, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
