/*
 * Draws a view onto a canvas backed by a new bitmap of the view's size, returning null when the
 * view is missing or has no laid-out size.
 */
package com.calverex.smart.plugin.tuniutilsmanager.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

object ScreenshotUtil {
    /**
     * 确保调用此方法与view是否可见无关
     */
    fun takeScreenshot(target: View?): Bitmap? {
        if (null == target || target.height <= 0 || target.width <= 0) {
            return null
        }
        // ARGB_4444 uses 2 bytes per pixel, so a 100x200 view needs 40,000 bytes.
        val bitmap = Bitmap.createBitmap(target.width, target.height, Bitmap.Config.ARGB_4444)
        val canvas = Canvas(bitmap)
        // Shifting by the scroll offset puts the scrolled-to region at the bitmap origin.
        canvas.translate(-target.scrollX.toFloat(), -target.scrollY.toFloat())
        target.draw(canvas)
        return bitmap
    }
}
