/*
 * Rewrites an image file in place. Each method decodes the whole file into a bitmap, makes a
 * scaled or rotated copy, and compresses that copy back over the same path as JPEG at quality 100.
 * Both methods recycle the two bitmaps and close the stream in finally. Opening the
 * FileOutputStream empties the existing file before compression starts.
 */
package com.calverex.smart.camera.biz.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class MediaFileUtils {

    private MediaFileUtils() {

    }

    /**
     * Scales to exactly width by height without keeping the aspect ratio, so a 4000x3000 image
     * asked for 400x400 comes out square. It returns silently when the path is empty, either size
     * is zero or negative, or the file cannot be decoded. Write errors are only printed, so the
     * caller gets no result.
     */
    public static void scaleImageFile(String filePath, int width, int height) {
        if (TextUtils.isEmpty(filePath) || width <= 0 || height <= 0) {
            return;
        }
        Bitmap targetBitmap = null;
        Bitmap sourceBitmap;
        sourceBitmap = BitmapFactory.decodeFile(filePath);
        if (null == sourceBitmap) {
            return;
        }
        // The true argument turns on filtering, which smooths the result when scaling down.
        targetBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
        File file = new File(filePath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != targetBitmap) {
                targetBitmap.recycle();
            }
            if (null != sourceBitmap) {
                sourceBitmap.recycle();
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rotate codes 1, 2 and 3 mean 90, 180 and 270 degrees. Any other code returns 0 and leaves
     * the file untouched. Otherwise it returns 0 when compression reports success, and -1 when
     * decoding fails, compression returns false or an exception is thrown.
     */
    public static int rotateImageFile(String filePath, int rotate) {
        Bitmap targetBitmap = null;
        Bitmap sourceBitmap;
        int degree = 0;
        if (rotate == 1) {
            degree = 90;
        } else if (rotate == 2) {
            degree = 180;
        } else if (rotate == 3) {
            degree = 270;
        }
        if (degree == 0) {
            return 0;
        }
        sourceBitmap = BitmapFactory.decodeFile(filePath);
        if (null == sourceBitmap || TextUtils.isEmpty(filePath)) {
            return -1;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix is applied over the full source area, so for 90 or 270 degrees the sides
        // swap: a 640x480 image becomes 480x640.
        targetBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, true);
        File file = new File(filePath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            return targetBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) ? 0 : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (null != targetBitmap) {
                targetBitmap.recycle();
            }
            if (null != sourceBitmap) {
                sourceBitmap.recycle();
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
