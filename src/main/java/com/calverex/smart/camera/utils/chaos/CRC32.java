package com.calverex.smart.camera.utils.chaos;

/** The CRC-32 checksum of bytes, as an int. */
public final class CRC32 {
    private CRC32() {
    }

    public static int getChecksum(byte[] bytes) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(bytes);
        return (int) crc.getValue();
    }
}
