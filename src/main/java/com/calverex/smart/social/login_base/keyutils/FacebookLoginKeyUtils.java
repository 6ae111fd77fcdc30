/*
 * Reads the package's Facebook key from PackConfig with an empty default, so fbKeyIsEmpty is true
 * both for an unset key and for one set empty.
 */
package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The Facebook app key of the package (PackConfig "facebook_key").
 */
public final class FacebookLoginKeyUtils {
    private FacebookLoginKeyUtils() {
    }

    public static String getFbKey() {
        return PackConfig.staticValueString("facebook_key", "");
    }

    public static boolean fbKeyIsEmpty() {
        return TextUtils.isEmpty(getFbKey());
    }
}
