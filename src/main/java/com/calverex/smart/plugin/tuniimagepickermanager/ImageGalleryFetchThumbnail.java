/*
 * Makes a thumbnail file from an image or a video and reports its path through two callbacks.
 * fetchThumbnail validates the paths, reads mediaType, width and height from the params map, and
 * submits a task to ThreadEnv.io(). For an image, the task decodes a downsampled bitmap,
 * center-crops it to the target size and rotates it by the EXIF orientation; for a video, it asks
 * ThumbnailUtils for a MINI_KIND frame. saveBitmap writes either bitmap to disk, and success is
 * judged by whether the output file exists afterwards. Callbacks get a path or message and a code:
 * 0 for success, -1 for failure.
 */
package com.calverex.smart.plugin.tuniimagepickermanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ImageGalleryFetchThumbnail {
    /**
     * Maps the EXIF orientation tag to a clockwise rotation in degrees. Only the three pure
     * rotations count, so flipped or transposed orientations, a missing tag or an unreadable file
     * all give 0.
     */
    private int getExifRotation(String path) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }

    private Bitmap getImageThumbnail(String imagePath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;
        int widthScale = originalWidth / width;
        int heightScale = originalHeight / height;
        // The smaller ratio is used so that neither side drops below the target before cropping.
        // Example: a 4000x3000 image for a 100x100 thumbnail gives ratios of 40 and 30, so
        // inSampleSize is 30. A source smaller than the target gives 0, which becomes 1.
        int scale = widthScale < heightScale ? widthScale : heightScale;
        options.inSampleSize = scale > 0 ? scale : 1;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if(bitmap == null) {
            return null;
        }
        // Crops around the center to exactly width by height. The decoded source is not used after
        // this point and is recycled if a different bitmap came back.
        Bitmap afterCutBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        if(bitmap != afterCutBitmap) {
            bitmap.recycle();
        }
        // Rotation is applied after cropping, so at 90 or 270 degrees the sides swap: a 200 by 100
        // request yields a 100 by 200 bitmap.
        int degree = getExifRotation(imagePath);
        return rotateBitmap(afterCutBitmap, degree);
    }

    /**
     * Returns bm unchanged when degree is 0 or bm is null. If creating the rotated copy runs out
     * of memory, the error is logged and the unrotated bitmap is returned.
     */
    private Bitmap rotateBitmap(Bitmap bm, int degree) {
        if(degree != 0 && bm != null) {
            Matrix m = new Matrix();
            m.postRotate(degree);

            try {
                Bitmap bmp2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);
                // The input is recycled once a new bitmap exists, so callers must keep only the
                // returned reference.
                if (bm != bmp2) {
                    bm.recycle();
                    bm = bmp2;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bm;
    }

    private static void saveBitmap(String outPath, Bitmap bitmap) {
        File file = new File(outPath);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always JPEG at quality 100, whatever the extension of outPath. Write errors are
            // logged and the output file is removed, so callers can detect them.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("compress failed");
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
    }

    public void fetchThumbnail(@NonNull String srcPath,
                               @NonNull String thumbnailPath,
                               @NonNull HashMap<String, Object> params,
                               @NonNull Function2<? super String, ? super Integer, Unit> success,
                               @NonNull Function2<? super String, ? super Integer, Unit> fail) {
        // Empty paths fail at once on the calling thread, before any task is queued.
        if(TextUtils.isEmpty(thumbnailPath) || TextUtils.isEmpty(srcPath)) {
            fail.invoke("invalid path", -1);
            return;
        }
        // A key that is missing from params or not stored as an Integer keeps its default: image
        // mediaType and a 100 by 100 size.
        int mediaType = 1;
        if(params.containsKey("mediaType")) {
            Object object = params.get("mediaType");
            if(object instanceof Integer) {
                mediaType = (int) object;
            }
        }
        int width = 100;
        if(params.containsKey("width")) {
            Object object = params.get("width");
            if(object instanceof Integer) {
                width = (int) object;
            }
        }
        int height = 100;
        if(params.containsKey("height")) {
            Object object = params.get("height");
            if(object instanceof Integer) {
                height = (int) object;
            }
        }
        // Effectively final copies, so the anonymous Runnable can capture them.
        int finalWidth = width;
        int finalHeight = height;
        // mediaType 3 is video, 1 is image
        if(3 == mediaType) {
            // success and fail are invoked from inside the queued task, on whatever thread
            // ThreadEnv.io() runs it.
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    // The video branch ignores width and height; the frame size is whatever
                    // MINI_KIND produces.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(srcPath, MediaStore.Video.Thumbnails.MINI_KIND);
                    if(bitmap != null) {
                        saveBitmap(thumbnailPath, bitmap);
                        bitmap.recycle();
                        // saveBitmap does not report errors to its caller, so checking that the
                        // file exists is the only way a failed write reaches fail.
                        if(new File(thumbnailPath).isFile()) {
                            success.invoke(thumbnailPath, 0);
                        } else {
                            fail.invoke("save failed", -1);
                        }
                    } else {
                        // A null bitmap is reported as "invalid path", whether the source was
                        // missing or could not be decoded.
                        fail.invoke("invalid path", -1);
                    }
                }
            });
        } else if(1 == mediaType) {
            ThreadEnv.io().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getImageThumbnail(srcPath, finalWidth, finalHeight);
                    if(bitmap != null) {
                        saveBitmap(thumbnailPath, bitmap);
                        bitmap.recycle();
                        if(new File(thumbnailPath).isFile()) {
                            success.invoke(thumbnailPath, 0);
                        } else {
                            fail.invoke("save failed", -1);
                        }
                    } else {
                        fail.invoke("invalid path", -1);
                    }
                }
            });
        } else {
            // Any other mediaType fails at once on the calling thread.
            fail.invoke("unsupported mediaType", -1);
        }
    }
}
