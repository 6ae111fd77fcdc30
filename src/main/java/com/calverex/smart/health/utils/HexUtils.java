package com.calverex.smart.health.utils;

/** Bytes as hexadecimal text. */
public final class HexUtils {
    private HexUtils() {
    }

    /** Two lower-case hex digits a byte, in order. */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
