/* Stand-in for Tencent's codec Base64 (an in-house SDK no registry serves): standard Base64 on java.util.Base64. */
package com.tencent.codec.base64;

public final class Base64 {
    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getDecoder().decode(data);
    }
}
