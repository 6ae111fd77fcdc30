/*
 * Decodes Base64 with Java's MIME decoder, which skips line breaks.
 */
package com.calverex.smart.android.common.utils;

public class Base64 {
    public static byte[] decodeBase64(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
