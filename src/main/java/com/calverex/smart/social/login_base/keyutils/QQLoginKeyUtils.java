package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The QQ app key of the package (PackConfig "qq_key").
 */
public final class QQLoginKeyUtils {
    private QQLoginKeyUtils() {
    }

    public static String getQQKey() {
        return PackConfig.staticValueString("qq_key", "");
    }

    public static boolean qqKeyIsEmpty() {
        return TextUtils.isEmpty(getQQKey());
    }
}
