package com.calverex.smart.space.container.common

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

/** Draws nothing in place of its text and takes left + right pixels of width: a gap between icon and text. */
class HorizontalPaddingSpan(private val left: Int, private val right: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return left + right
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
        top: Int, y: Int, bottom: Int, paint: Paint,
    ) {
    }
}
