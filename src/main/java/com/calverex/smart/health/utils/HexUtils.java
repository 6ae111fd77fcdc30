package com.calverex.smart.health.utils;

import com.calverex.smart.android.common.utils.HexUtil;

/** Bytes as hexadecimal text (the SDK's HexUtil). */
public final class HexUtils {
    private HexUtils() {
    }

    /** Two lower-case hex digits a byte, in order. */
    public static String toHex(byte[] bytes) {
        return HexUtil.bytesToHexString(bytes);
    }
}
