/*
 * Keeps one token in a private SharedPreferences file of the SDK's application, read, written and
 * cleared through static methods.
 */
package com.calverex.smart.jsbridge.jscomponent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calverex.smart.sdk.ThingSdk;

/** The web token the signed-in user's pages are loaded with; kept until sign-out. */
public final class TokenUtil {
    private static final String FILE = "thing_web_token";
    private static final String KEY = "token";

    private TokenUtil() {
    }

    private static SharedPreferences sp() {
        return ThingSdk.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        // apply() writes in the background, but a following getToken already sees the new value.
        sp().edit().putString(KEY, token).apply();
    }

    public static String getToken() {
        return sp().getString(KEY, null);
    }

    public static boolean checkTokenValidated() {
        // An empty string counts as no token, the same as null.
        return !TextUtils.isEmpty(getToken());
    }

    public static void clean() {
        sp().edit().remove(KEY).apply();
    }
}
