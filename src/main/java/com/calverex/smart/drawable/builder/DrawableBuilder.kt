/*
 * Chained setters each return the same builder, and build() applies the collected settings to a
 * new GradientDrawable. Each call makes a fresh drawable, so one builder can build many.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.GradientDrawable

/** Builds a shape drawable: its shape (GradientDrawable.RECTANGLE, OVAL, ...), corner radius, fill and outline. */
class DrawableBuilder {
    private var shape = GradientDrawable.RECTANGLE
    private var cornerRadius = 0
    /**
     * When this is null, build() sets no fill on the drawable.
     */
    private var solidColor: Int? = null
    private var strokeWidth = 0
    private var strokeColor = 0

    fun shape(shape: Int): DrawableBuilder = apply { this.shape = shape }

    fun cornerRadius(radius: Int): DrawableBuilder = apply { cornerRadius = radius }

    fun solidColor(color: Int): DrawableBuilder = apply { solidColor = color }

    fun strokeWidth(width: Int): DrawableBuilder = apply { strokeWidth = width }

    fun strokeColor(color: Int): DrawableBuilder = apply { strokeColor = color }

    fun build(): GradientDrawable = GradientDrawable().also {
        it.shape = shape
        it.cornerRadius = cornerRadius.toFloat()
        solidColor?.let { color -> it.setColor(color) }
        // A width of zero or less adds no outline, so a stroke colour set alone has no effect.
        if (strokeWidth > 0) it.setStroke(strokeWidth, strokeColor)
    }
}
