/*
 * Encodes bytes as single-line Base64 using Android's Base64 with NO_WRAP, and turns null input
 * into an empty string.
 */
package com.dorbevo.common.utils.data;

import android.util.Base64;

public class ByteUtil {

    public static String toBase64String(byte[] data) {
        String base64Str = null;
        if (data == null) {
            return new String();
        } else {
            base64Str = Base64.encodeToString(data, Base64.NO_WRAP);
        }
        return base64Str;
    }
}
