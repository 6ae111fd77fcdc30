package com.calverex.smart.camera.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Pictures the camera kit saved on the phone. */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** The picture at path; null when there is no such file or it is no picture. */
    public static Bitmap getImage(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
