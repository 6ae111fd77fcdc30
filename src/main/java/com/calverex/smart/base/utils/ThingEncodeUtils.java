package com.calverex.smart.base.utils;

import android.util.Base64;

/**
 * Encoding helpers of the mini-app plugins.
 */
public class ThingEncodeUtils {

    public static String base64Encode2String(byte[] input) {
        return input == null || input.length == 0 ? "" : Base64.encodeToString(input, Base64.NO_WRAP);
    }
}
