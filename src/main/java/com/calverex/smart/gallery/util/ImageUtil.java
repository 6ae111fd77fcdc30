/*
 * Two independent bitmap helpers. One compresses a bitmap to JPEG and writes it to a timestamped
 * file in the app's external cache directory. The other decodes an image file and rotates it
 * upright from a given orientation angle.
 */
package com.calverex.smart.gallery.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    /**
     * Returns the File even when writing fails, because the exception is only printed. Callers
     * should check that the file exists and is non-empty before using it.
     */
    public static File getFile(Context context, Bitmap bitmap) {
        File photo = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before anything is written to disk.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);  //质量压缩方法，这里 50 表示压缩质量
        // The millisecond timestamp keeps names distinct between calls, but two calls within the
        // same millisecond get the same path.
        photo = new File(context.getExternalCacheDir() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg");
        try {
            photo.createNewFile();
            FileOutputStream fos = new FileOutputStream(photo);
            try {
                InputStream is = new ByteArrayInputStream(baos.toByteArray());
                byte[] buffer = new byte[100 * 1024];
                for (int len; (len = is.read(buffer)) != -1; ) {
                    fos.write(buffer, 0, len);
                }
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }

    /**
     * 创建竖直方向上的bitmap
     *
     * @param filePath    图片文件地址
     * @param orientation 竖直方向
     * @return 创建的Bitmap
     */
    @Nullable
    public static Bitmap getPortraitImage(String filePath, int orientation) {
        // Only 90, 180 and 270 rotate the image, and 270 is applied as -90, which gives the same
        // result. Any other value, such as 0 or 45, leaves degrees at 0, so the decoded bitmap is
        // returned unrotated.
        int degrees = 0;
        switch (orientation) {
            case 90:
                degrees = 90;
                break;
            case 180:
                degrees = 180;
                break;
            case 270:
                degrees = -90;
                break;
        }
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(filePath));
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
            inputStream.close();
            if (bitmap != null && degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                Bitmap bmpVertical = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, false);
                // The source is recycled once the rotated copy exists, so only one bitmap survives
                // the call.
                bitmap.recycle();
                bitmap = bmpVertical;
            }
            return bitmap;
        } catch (Exception ignored) {
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached only when opening or decoding threw, for example when the file is missing.
        return null;
    }
}
