package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The Facebook app key of the package (PackConfig "facebook_key").
 */
public final class FacebookLoginKeyUtils {
    private FacebookLoginKeyUtils() {
    }

    public static boolean fbKeyIsEmpty() {
        return TextUtils.isEmpty(PackConfig.staticValueString("facebook_key", ""));
    }
}
