package com.calverex.smart.android.common.utils;

public class HexUtil {
    /** The bytes as lowercase hex, two digits each. */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) hex.append(String.format("%02x", b & 0xff));
        return hex.toString();
    }
}
