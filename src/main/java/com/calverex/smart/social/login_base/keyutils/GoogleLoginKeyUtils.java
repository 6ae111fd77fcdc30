package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The Google sign-in client key of the package (PackConfig "google_key").
 */
public final class GoogleLoginKeyUtils {
    private GoogleLoginKeyUtils() {
    }

    public static String getGoogleKey() {
        return PackConfig.staticValueString("google_key", "");
    }

    public static boolean googleKeyIsEmpty() {
        return TextUtils.isEmpty(getGoogleKey());
    }
}
