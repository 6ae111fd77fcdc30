/*
 * Draws a full background ring and, over it, an arc whose sweep is progress out of max. Each
 * assignment to progress redraws the view.
 */
package com.zalnorel.osaio.smart.electrician.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from the top as [progress] goes from 0 to [max]. */
class RoundProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    var max = 100
    var progress = 0
        set(value) {
            // Out-of-range values are clamped: with max 100, 150 becomes 100 and -5 becomes 0.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#E6E8EB") }
    private val arc = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#2F6FD6") }
    private val box = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is a twelfth of the smaller side: a 120 by 200 view gets 10 px.
        val stroke = minOf(width, height) / 12f
        ring.strokeWidth = stroke
        arc.strokeWidth = stroke
        // Inset by one stroke width on every side so the stroke, centred on the oval, stays inside
        // the view.
        box.set(stroke, stroke, width - stroke, height - stroke)
        canvas.drawOval(box, ring)
        // Starts at -90 degrees (the top) and sweeps 360 * progress / max clockwise: 25 of 100
        // gives a 90 degree quarter.
        canvas.drawArc(box, -90f, 360f * progress / max, false, arc)
    }
}
