/*
 * Draws a horizontal progress bar: a translucent white pill across the whole view with an opaque
 * white pill over it whose width follows progress / max. Either setter triggers a redraw at once.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A rounded bar filled from the left in proportion to [progress] out of [max] (the download dialog and
 * the event rows' download progress).
 */
class YRProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // Clamps against max as it stands when progress is set, so with max 100 a value of 150
            // becomes 100 and -5 becomes 0; set max before progress.
            field = value.coerceIn(0, max)
            invalidate()
        }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#33FFFFFF") }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A corner radius of half the height turns both ends into semicircles.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        if (max > 0 && progress > 0) {
            // Shortens only the right edge of the track rect: width 200, progress 30, max 100
            // gives right = 60. Dividing by a float keeps fractions, and the max > 0 check above
            // keeps the divisor non-zero.
            rect.right = width * progress / max.toFloat()
            canvas.drawRoundRect(rect, radius, radius, barPaint)
        }
    }
}
