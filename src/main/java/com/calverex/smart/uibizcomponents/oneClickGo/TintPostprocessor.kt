package com.calverex.smart.uibizcomponents.oneClickGo

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import com.facebook.imagepipeline.request.BasePostprocessor

/**
 * Repaints every opaque pixel in the given color and keeps the bitmap's alpha, producing a
 * single-color silhouette.
 */
class TintPostprocessor(val color: Int) : BasePostprocessor() {
    override fun process(bitmap: Bitmap) {
        val paint = Paint()
        paint.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))

        // Draws the bitmap onto itself in place. With SRC_IN, only the color replaces existing
        // content and the shape is preserved.
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
    }
}
