/*
 * Reads the rotation recorded in a JPEG's Exif data and tests whether bytes begin with the JPEG
 * signature. getOrientation walks the marker segments to the APP1 Exif block, reads the TIFF byte
 * order and jumps to the first IFD. It then scans that IFD's entries for the orientation tag,
 * using pack for every multi-byte read.
 */
package com.calverex.smart.plugin.tuniutilsmanager.compress;

import java.util.Arrays;

class OrientationUtils {

    public static final String TAG = "OrientationUtils";

    private static final byte[] JPEG_SIGNATURE = new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};

    public OrientationUtils() {
    }

    /**
     * Returns 0, 90, 180 or 270; null input, truncated data, missing Exif and mirrored orientation
     * values all yield 0.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Scan the JPEG markers for the APP1 Exif segment
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // A repeated 0xFF is fill: continue lets the loop's offset++ consume it and read the
            // next byte as the marker.
            if (marker == 0xFF) {
                continue;
            }
            offset++;

            if (marker == 0xD8 || marker == 0x01) {
                continue;
            }
            if (marker == 0xD9 || marker == 0xDA) {
                break;
            }

            // The segment length is big-endian and counts its own two bytes, so offset += length
            // lands on the next marker; for example, length 16 skips 16 bytes.
            length = pack(jpeg, offset, 2, false);
            if (length < 2 || offset + length > jpeg.length) {
                return 0;
            }

            // APP1 is accepted only with the Exif identifier followed by two zero bytes; skipping
            // those 8 bytes (length field plus identifier) puts offset at the TIFF header.
            if (marker == 0xE1 && length >= 8
                    && pack(jpeg, offset + 2, 4, false) == 0x45786966
                    && pack(jpeg, offset + 6, 2, false) == 0) {
                offset += 8;
                length -= 8;
                break;
            }

            offset += length;
            length = 0;
        }

        if (length > 8) {
            int tag = pack(jpeg, offset, 4, false);
            if (tag != 0x49492A00 && tag != 0x4D4D002A) {
                return 0;
            }
            boolean littleEndian = (tag == 0x49492A00);

            // The IFD offset counts from the TIFF start, and adding 2 steps past the entry count:
            // offset 8 gives 10, so anything below 10 would overlap the header.
            int count = pack(jpeg, offset + 4, 4, littleEndian) + 2;
            if (count < 10 || count > length) {
                return 0;
            }
            offset += count;
            length -= count;

            // Walk the IFD entries looking for the orientation tag
            count = pack(jpeg, offset - 2, 2, littleEndian);
            // Each IFD entry is 12 bytes, and the orientation value is the 2-byte short at entry
            // offset 8.
            while (count-- > 0 && length >= 12) {
                tag = pack(jpeg, offset, 2, littleEndian);
                if (tag == 0x0112) {
                    int orientation = pack(jpeg, offset + 8, 2, littleEndian);
                    switch (orientation) {
                        case 1:
                            return 0;

                        case 3:
                            return 180;

                        case 6:
                            return 90;

                        case 8:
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

    public static boolean isJPG(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 3) {
            return false;
        }

        byte[] signature = new byte[]{jpeg[0], jpeg[1], jpeg[2]};
        return Arrays.equals(JPEG_SIGNATURE, signature);
    }

    /**
     * Combines length bytes into an int: for {0x12, 0x34}, big-endian gives 0x1234, while
     * little-endian starts at the last byte and gives 0x3412.
     */
    private static int pack(byte[] bytes, int offset, int length, boolean littleEndian) {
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
