package com.calverex.smart.ota.ui.kit.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.ota.ui.kit.R

/** A horizontal bar filled from min to max by currentProgress, in a gradient of the two colours its attributes give. */
class DynamicProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var fromColor = 0xFF3D7EFF.toInt()
    private var endColor = 0xFF6FA3FF.toInt()
    private var min = 0
    private var max = 100

    var currentProgress: Int = 0
        set(value) {
            field = value.coerceIn(min, max)
            invalidate()
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DynamicProgressBar)
        fromColor = a.getColor(R.styleable.DynamicProgressBar_gradientFromColor, fromColor)
        endColor = a.getColor(R.styleable.DynamicProgressBar_gradientEndColor, endColor)
        min = a.getInt(R.styleable.DynamicProgressBar_min, min)
        max = a.getInt(R.styleable.DynamicProgressBar_max, max)
        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (max <= min) return
        val right = width * (currentProgress - min).toFloat() / (max - min)
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, fromColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, right, height.toFloat(), paint)
    }
}
