/*
 * Holds push provider name constants and a pair of Base64 helpers that turn strings into encoded
 * text and back.
 */
package com.calverex.smart.push.api;

import android.util.Base64;

public class PushProviders {

    public static final String PUSH_PROVIDER_UMENG = "umeng";
    public static final String PUSH_PROVIDER_MI    = "mi";
    public static final String PUSH_PROVIDER_VIVO  = "vivo";
    public static final String PUSH_PROVIDER_OPPO  = "oppo";
    public static final String PUSH_PROVIDER_FCM   = "fcm";
    public static final String PUSH_PROVIDER_THING_PUSH_ENCODE   = "dHV5YQ==";

    public static class AnonymizeUtil {
        public static String base64Encode(String src) {
            // Base64.DEFAULT wraps lines and ends the output with a newline, so encoding ab gives
            // YWI= followed by a newline; the bytes use the platform default charset.
            byte[] b = Base64.encode(src.getBytes(),Base64.DEFAULT);
            return new String(b);
        }

        public static String base64Decode(String src) {
            byte[] b = Base64.decode(src, Base64.DEFAULT);
            return new String(b);
        }
    }
}
