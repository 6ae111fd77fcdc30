/*
 * Adds View extensions that run a callback only once, on the first layout change or global layout
 * pass, by removing the listener inside its own callback. It also builds a new rectangular
 * GradientDrawable and sets it as the background, with either a radius for each corner or one
 * shared radius.
 */
package com.calverex.smart.space.container.ext

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt

/**
 * @param onLayoutChange: Triggered when the layout changes.
 */
fun View.addOnExtLayoutChangeListener(onLayoutChange: () -> Unit) {
    // The new bounds passed in are ignored, and the listener unregisters itself after the first
    // call, so a later layout change does not run onLayoutChange again.
    this.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            onLayoutChange.invoke()
            this@addOnExtLayoutChangeListener.removeOnLayoutChangeListener(this)
        }
    })
}

/**
 * Extension function that retrieves the size of the View's width and height.
 * @param fetchViewWidthFunc: Obtain the callback for the size of the View's width and height.
 */
fun View.addOnGlobalLayoutListener(fetchViewWidthFunc: (Int, Int) -> Unit) {
    // The callback receives the measured width and height from the first global layout pass, and
    // then the listener removes itself.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            fetchViewWidthFunc.invoke(width, height)
            viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    })
}

fun View.setCustomRoundedBackground(
    topLeft: Float,
    topRight: Float,
    bottomLeft: Float,
    bottomRight: Float,
    @ColorInt color: Int
) {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE

    drawable.setColor(color)

    // Each corner radius goes into cornerRadii twice, as equal x and y radii, so every corner is a
    // circular arc; for example, topLeft = 8 fills the first pair with 8, 8.
    val topLeftRadius = topLeft
    val topRightRadius = topRight
    val bottomLeftRadius = bottomLeft
    val bottomRightRadius = bottomRight

    // GradientDrawable expects top-left, top-right, bottom-right, bottom-left
    drawable.cornerRadii = floatArrayOf(
        topLeftRadius, topLeftRadius,
        topRightRadius, topRightRadius,
        bottomRightRadius, bottomRightRadius,
        bottomLeftRadius, bottomLeftRadius
    )

    // This replaces any background the view already had.
    background = drawable
}

//设置圆角背景
fun View.setRoundedBackground(radius: Float, @ColorInt color: Int? = null) {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.cornerRadius = radius
    // With a null color no fill is set, so only the shape and radius are applied.
    color?.let { drawable.setColor(it) }
    background = drawable
}
