/*
 * Reads the package's LINE key from PackConfig with an empty default, so lineKeyIsEmpty is true
 * both for an unset key and for one set empty.
 */
package com.calverex.smart.social.login_base.keyutils;

import android.text.TextUtils;

import com.calverex.smart.thingpackconfig.PackConfig;

/**
 * The LINE channel key of the package (PackConfig "line_key").
 */
public final class LineLoginKeyUtils {
    private LineLoginKeyUtils() {
    }

    public static String getLineKey() {
        return PackConfig.staticValueString("line_key", "");
    }

    public static boolean lineKeyIsEmpty() {
        return TextUtils.isEmpty(getLineKey());
    }
}
