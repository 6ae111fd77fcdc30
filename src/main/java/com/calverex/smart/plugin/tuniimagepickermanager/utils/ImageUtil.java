package com.calverex.smart.plugin.tuniimagepickermanager.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A picture's size, and a bitmap written out as a JPEG file. */
public class ImageUtil {

    /** [width, height] read from the file's header; -1 each when it is no picture. */
    public static int[] getImageDimensions(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** The bitmap as a JPEG in the app's cache folder, under a name of the current time. */
    public static File getFile(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getCacheDir(), "thumb_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
