package com.calverex.smart.camera.uiview.extend

import android.graphics.Canvas
import android.graphics.Paint

/** Draws text centred on (centerX, centerY), horizontally and on its vertical middle. */
fun drawTextWithCenter(canvas: Canvas, text: String, centerX: Float, centerY: Float, paint: Paint) {
    val width = paint.measureText(text)
    val metrics = paint.fontMetrics
    canvas.drawText(text, centerX - width / 2, centerY - (metrics.ascent + metrics.descent) / 2, paint)
}
