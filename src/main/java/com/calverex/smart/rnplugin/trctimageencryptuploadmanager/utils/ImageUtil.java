/*
 * Reads picture files from disk. isWebp checks the first twelve bytes for the WebP signature.
 * rotaingDegreeImage decodes a downsampled copy, turns it upright by the EXIF orientation that
 * degrees reads, and writes it as a JPEG. Neither throws: isWebp gives false for an unreadable
 * file, and rotaingDegreeImage gives the source uri when no thumbnail can be made.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ImageUtil {
    private static final int THUMB_SIZE = 300;

    private ImageUtil() {
    }

    /** Whether the file is a WebP picture (its RIFF....WEBP header). */
    public static boolean isWebp(File file) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            // A file shorter than 12 bytes cannot hold the header and counts as not WebP. A single
            // read that returns fewer bytes than asked also gives false.
            if (in.read(head) < head.length) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        return head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P';
    }

    /**
     * A thumbnail of the picture at src (at most 300 px a side), turned upright as its EXIF orientation says, saved
     * as a JPEG at dest; the uri of dest, or of src itself when it cannot be read.
     */
    public static Uri rotaingDegreeImage(String src, String dest) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This first pass reads only the width and height and allocates no pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        // Ceiling division, doubling until the long side fits: a 4000×3000 picture goes 4000,
        // 2000, 1000, 500, 250, so sampleSize ends at 16. If the bounds cannot be read, outWidth
        // and outHeight are -1 and the loop leaves sampleSize at 1.
        while ((longSide + sampleSize - 1) / sampleSize > THUMB_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        // decodeFile returns null for a missing or undecodable file.
        if (bitmap == null) {
            return Uri.fromFile(new File(src));
        }
        int degrees = degrees(src);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            // The last argument turns on filtering while rotating, and a 90 or 270 degree turn
            // swaps width and height.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        try (OutputStream out = new FileOutputStream(dest)) {
            // Quality is 90 of 100. If dest cannot be opened or written, the uri of src is
            // returned instead.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return Uri.fromFile(new File(src));
        }
        return Uri.fromFile(new File(dest));
    }

    private static int degrees(String path) {
        try {
            // Flipped or transposed orientations fall to default and are not rotated.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file whose EXIF cannot be read is treated as upright.
            return 0;
        }
    }
}
