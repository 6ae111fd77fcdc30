/*
 * Fresco postprocessor that swaps the pipeline's decoded bitmap for a rotated re-decode of the
 * same content URI. When the orientation is positive, it reads the original bounds, decodes the
 * URI again with a sample size matched to the pipeline bitmap, rotates it with a Matrix and
 * returns a pipeline-owned copy. Otherwise, or on any failure, it returns an unrotated copy of the
 * input. The cache key comes only from the URI string, so it does not vary with orientation.
 */
package com.calverex.smart.gallery.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.nativecode.Bitmaps;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;
import com.calverex.smart.api.MicroContext;

import java.io.BufferedInputStream;
import java.io.File;

public class ImageRotateProcessor implements Postprocessor {

    private final Uri mUri;

    /**
     * Rotation in degrees; 90, 180 and 270 are mapped explicitly, and any other positive value is
     * passed to the Matrix unchanged.
     */
    private final int mOrientation;

    /**
     * Built on first request; stays null, and is returned as null, when the URI is null or its
     * string is empty.
     */
    private CacheKey mCacheKey;

    public ImageRotateProcessor(Uri uri, int orientation) {
        this.mUri = uri;
        this.mOrientation = orientation;
    }

    @Override
    public String getName() {
        return "ImageRotate";
    }

    @Override
    public CacheKey getPostprocessorCacheKey() {
        if (mCacheKey == null) {
            if (mUri != null && !TextUtils.isEmpty(mUri.toString())) {
                mCacheKey = new SimpleCacheKey(mUri.toString());
            }
        }
        return mCacheKey;
    }

    @Override
    public CloseableReference<Bitmap> process(final Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        final Bitmap.Config mConfig = (sourceBitmap.getConfig() == null) ? BasePostprocessor.FALLBACK_BITMAP_CONFIGURATION : sourceBitmap.getConfig();
        // Same-size output buffer used by the copy fallbacks; the finally block closes it, so
        // every return hands out a clone.
        CloseableReference<Bitmap> bitmapRef = bitmapFactory.createBitmapInternal(sourceBitmap.getWidth(), sourceBitmap.getHeight(), mConfig);
        BufferedInputStream is = null;
        try {
            // Zero or negative orientation skips both decodes and only copies the input.
            if (mOrientation > 0) {
                // First pass only reads the original image bounds
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                is = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                // With inJustDecodeBounds, decodeStream normally returns null and only fills
                // outWidth and outHeight; the recycle covers a non-null result.
                Bitmap b = BitmapFactory.decodeStream(is, null, options);
                if (b != null) {
                    b.recycle();
                }
                is.close();
                int degrees = mOrientation;
                int b_w = options.outWidth, b_h = options.outHeight;
                switch (mOrientation) {
                    case 90:
                        degrees = 90;
                        break;
                    case 180:
                        degrees = 180;
                        break;
                    case 270:
                        // Minus 90 gives the same final orientation as 270.
                        degrees = -90;
                        break;
                    default:
                        break;
                }
                // Integer division, e.g. 4000x3000 bounds against a 1000x750 bitmap gives max(4,
                // 4) = 4; an original smaller than the bitmap gives 0, which BitmapFactory treats
                // like 1.
                options.inSampleSize = Math.max(b_w / sourceBitmap.getWidth(), b_h / sourceBitmap.getHeight());
                options.outWidth = sourceBitmap.getWidth();
                options.outHeight = sourceBitmap.getHeight();
                options.inJustDecodeBounds = false;
                is = new BufferedInputStream(MicroContext.getApplication().getContentResolver().openInputStream(mUri));
                Bitmap source = BitmapFactory.decodeStream(is, null, options);
                is.close();
                // A failed second decode falls back to the unrotated copy.
                if (source == null) {
                    Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
                    return CloseableReference.cloneOrNull(bitmapRef);
                }

                Matrix matrix = new Matrix();
                matrix.setRotate(degrees);
                // For 90 or 270 the result's width and height are swapped; createBitmap can return
                // source itself, hence the identity check below.
                Bitmap destBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
                CloseableReference<Bitmap> rotatedRef = bitmapFactory.createBitmap(destBitmap);
                // The blank buffer is released before being replaced, and the finally block then
                // closes the rotated reference instead.
                CloseableReference.closeSafely(bitmapRef);
                bitmapRef = rotatedRef;
                if (destBitmap != source) {
                    destBitmap.recycle();
                }
                source.recycle();
                return CloseableReference.cloneOrNull(bitmapRef);
            }
            Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
            return CloseableReference.cloneOrNull(bitmapRef);
        } catch (Exception e) {
            // On any error the caller gets an unrotated copy of the pipeline's bitmap.
            Bitmaps.copyBitmap(bitmapRef.get(), sourceBitmap);
            return CloseableReference.cloneOrNull(bitmapRef);
        } finally {
            CloseableReference.closeSafely(bitmapRef);
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the raw EXIF orientation tag code, not degrees, defaulting to 1 for other suffixes,
     * a missing file or a read error; it checks for a jpg suffix ignoring case, or a jpeg suffix.
     */
    private int getImageOrientation(String path) {
        int degree = 1;
        if (!TextUtils.isEmpty(path) && (path.toLowerCase().endsWith("jpg") || path.endsWith("jpeg"))) {
            File file = new File(path);
            if (!file.exists()) {
                return degree;
            }
            try {
                degree = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            } catch (Exception e) {
            }
        }
        return degree;
    }
}
