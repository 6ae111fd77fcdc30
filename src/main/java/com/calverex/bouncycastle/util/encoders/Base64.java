package com.calverex.bouncycastle.util.encoders;

/** Base64 text to its bytes. */
public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
