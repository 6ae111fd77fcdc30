package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean.CompressImageBean;

import java.io.FileOutputStream;

/** Pictures compressed or cropped into new files, as JPEG or (format 1) PNG. */
public final class ImageUtil {
    private static final String TAG = "ImageUtil";

    private ImageUtil() {
    }

    /** The picture at src written compressed at dst; false when it cannot be read or written. */
    public static boolean compressImage(String src, String dst, CompressImageBean bean) {
        return save(BitmapFactory.decodeFile(src), dst, bean.format);
    }

    /** The rect of the picture at src, turned by rotate degrees, written at dst; false when the rect is not inside it. */
    public static boolean cropImage(String src, String dst, Rect rect, Integer format, Integer rotate) {
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null || rect.isEmpty() || !new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()).contains(rect)) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotate == null ? 0 : rotate);
        return save(Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true), dst, format);
    }

    private static boolean save(Bitmap bitmap, String dst, Integer format) {
        if (bitmap == null) {
            return false;
        }
        boolean png = format != null && format == 1;
        try (FileOutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 80, out);
        } catch (Exception e) {
            L.e(TAG, "cannot write " + dst, e);
            return false;
        }
    }
}
