package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The Twitter app key and secret of the package (PackConfig "twitter_key", "twitter_secret").
 */
public final class TwitterLoginKeyUtils {
    private TwitterLoginKeyUtils() {
    }

    public static String getTwKey() {
        return PackConfig.staticValueString("twitter_key", "");
    }

    public static String getTwSecret() {
        return PackConfig.staticValueString("twitter_secret", "");
    }

    public static boolean twKeyIsEmpty() {
        return TextUtils.isEmpty(getTwKey());
    }
}
