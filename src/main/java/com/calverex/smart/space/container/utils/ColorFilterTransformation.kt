/*
 * Glide transformation that paints the image in one solid color while keeping its alpha shape, and
 * makes that color part of the disk cache key.
 */
package com.calverex.smart.space.container.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class ColorFilterTransformation(private val color: Int) : BitmapTransformation() {

    public override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val paint = Paint().apply {
            // SRC_ATOP draws the color only where the source has alpha, so transparent pixels stay
            // transparent.
            colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        // The output keeps the source size rather than outWidth/outHeight, and uses ARGB_8888 when
        // the source config is null.
        val bitmap = Bitmap.createBitmap(toTransform.width, toTransform.height, toTransform.config ?: Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The color's decimal string is the cache key, so instances with the same color share
        // cached results.
        messageDigest.update(color.toString().toByteArray())
    }
}
