package com.calverex.smart.plugin.tunidevicecontrolmanager.utils;

/** The CRC-32 of bytes as an int. */
public class CRC32 {
    public static int getChecksum(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }
}
