package com.calverex.stencil.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Picture helpers of the app. */
public final class ImageUtil {
    private ImageUtil() {
    }

    /** The bitmap as JPEG bytes, the quality lowered step by step until they fit in maxKb kilobytes (or the lowest quality). */
    public static byte[] compressImageOnByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
