package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Pictures written to the phone's storage. */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    private BitmapUtils() {
    }

    /** Writes bitmap as a JPEG named name into the folder path (made when missing); whether it was written. */
    public static boolean savePhotoToSDCard(Bitmap bitmap, String path, String name) {
        if (bitmap == null || path == null || name == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "cannot create " + path);
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.e(TAG, "save " + name + ": " + e);
            return false;
        }
    }
}
