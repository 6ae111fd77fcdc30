package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import java.util.Arrays;

/**
 * Reads the orientation tag from JPEG bytes and turns it into a rotation in degrees.
 */
public class OrientationUtils {
    public static final String TAG = "OrientationUtils";
    private static final byte[] JPEG_SIGNATURE = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    /**
     * 通过图片byte[]数据获取角度
     *
     * @param data 图片数组
     * @return 角度
     */
    public static int getOrientation(byte[] data) {
        // Returns 0 for null data, malformed segments, a missing tag, or any orientation value
        // other than 3, 6 or 8. Those map to 180, 90 and 270.
        if (data == null) {
            return 0;
        }
        int offset = 0;
        int length = 0;

        // ISO/IEC 10918-1:1993(E)
        while (offset + 3 < data.length && (data[offset++] & 0xFF) == 0xFF) {
            // offset now points past the 0xFF. Repeated 0xFF bytes are fill and are skipped.
            int marker = data[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                continue;
            }

            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // Get the length and check if it is reasonable.
            length = pack(data, offset, 2, false);
            // The two length bytes count themselves. A value below 2, or one that runs past the
            // end, means corrupt data.
            if (length < 2 || offset + length > data.length) {
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == 0xE1 && length >= 8 &&
                    pack(data, offset + 2, 4, false) == 0x45786966 &&
                    pack(data, offset + 6, 2, false) == 0) {
                // Skips the 2-byte length and the 6-byte identifier, so offset lands on the
                // byte-order mark.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            length = 0;
        }

        // JEITA CP-3451 Exif Version 2.2
        if (length > 8) {
            // Identify the byte order.
            int tag = pack(data, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // Get the offset and check if it is reasonable.
            int count = pack(data, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Get the count and go through all the elements.
            count = pack(data, offset - 2, 2, littleEndian);
            // Each directory entry is 12 bytes, and its value starts 8 bytes in.
            while (count-- > 0 && length >= 12) {
                // Get the tag and check if it is orientation.
                tag = pack(data, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(data, offset + 8, 2, littleEndian);
                    if (orientation == 1) {
                        return 0;
                    } else if (orientation == 3) {
                        return 180;
                    } else if (orientation == 6) {
                        return 90;
                    } else if (orientation == 8) {
                        return 270;
                    }
                    return 0;
                }
                offset += 12;
                length -= 12;
            }
        }
        return 0;
    }

    /**
     * 判断是否是JPG
     */
    public static boolean isJPG(byte[] data) {
        // Only the first three bytes are compared with the JPEG start signature.
        if (data == null || data.length < 3) {
            return false;
        }

        byte[] signatureBytes =
                new byte[] { data[0], data[1], data[2]};
        return Arrays.equals(JPEG_SIGNATURE, signatureBytes);
    }

    /**
     * Reads length bytes as an unsigned integer. For example, bytes 0x12 0x34 give 0x1234
     * big-endian and 0x3412 little-endian. Callers must keep offset+length within bytes.
     */
    private static int pack(byte[] bytes, int offset, int length,
                            boolean littleEndian) {
        int step = 1;
        if (littleEndian) {
            offset += length - 1;
            step = -1;
        }

        int value = 0;
        while (length-- > 0) {
            value = (value << 8) | (bytes[offset] & 0xFF);
            offset += step;
        }
        return value;
    }
}
