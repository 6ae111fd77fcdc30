/*
 * String helpers that tolerate null: one swaps null for an empty string, the other counts encoded
 * bytes.
 */
package com.dorbevo.common.utils.data;

import android.text.TextUtils;

public class StringHelper {
    
    public static String nullToEmpty(String text) {
        return text == null ? new String() : text;
    }

    public static long getByteLength(String text, String charsEncoding) {
        long byteLength = 0;
        try {
            // A null or empty encoding falls back to UTF-8, so "héllo" counts 6 bytes, but 5 under
            // ISO-8859-1. An unknown charset name is caught and the method returns 0.
            String tempCharsEncoding = TextUtils.isEmpty(charsEncoding) ? "UTF-8" : charsEncoding;
            if (text != null) {
                byteLength = text.getBytes(tempCharsEncoding).length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteLength;
    }
}
