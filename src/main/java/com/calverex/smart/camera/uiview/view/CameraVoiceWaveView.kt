package com.calverex.smart.camera.uiview.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A recording's loudness as bars scrolling from right to left: addPerData adds a bar (its height in the view's
 * units, 0..100 of the half height; below 0 draws as 0), addEmptyFrame moves the bars on by a fraction (0..1) of a
 * bar's step between two bars, reset clears them.
 */
class CameraVoiceWaveView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#239C8E") }
    private val bars = ArrayList<Int>()
    private var offset = 0f
    private val step = 6 * resources.displayMetrics.density
    private val barWidth = 3 * resources.displayMetrics.density

    fun addPerData(value: Int) {
        bars.add(value.coerceIn(0, MAX))
        val visible = (width / step).toInt() + 1
        while (visible > 1 && bars.size > visible) bars.removeAt(0)
        offset = 0f
        invalidate()
    }

    fun addEmptyFrame(fraction: Float) {
        offset = fraction.coerceIn(0f, 1f) * step
        invalidate()
    }

    fun reset() {
        bars.clear()
        offset = 0f
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val middle = height / 2f
        bars.forEachIndexed { i, value ->
            val x = width - (bars.size - i) * step - offset
            val half = maxOf(1f, middle * value / MAX)
            canvas.drawRect(x, middle - half, x + barWidth, middle + half, paint)
        }
    }

    private companion object {
        const val MAX = 100
    }
}
