package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

/** An int as 4 big-endian bytes. */
public class IntToButeArray {
    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }
}
