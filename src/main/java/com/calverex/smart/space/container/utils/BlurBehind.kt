package com.calverex.smart.space.container.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

/**
 * The blurred look of the page behind a popup page: [execute] takes the shown page's picture
 * (scaled down, which blurs it once scaled up again) before the popup opens, and the popup's
 * [setBackground] lays it under itself at the alpha given.
 */
class BlurBehind private constructor() {
    private var alpha = 255

    fun withAlpha(alpha: Int): BlurBehind {
        this.alpha = alpha
        return this
    }

    fun execute(activity: Activity?, onDone: () -> Unit) {
        background = activity?.window?.decorView?.let { view ->
            val width = view.width / SCALE
            val height = view.height / SCALE
            if (width <= 0 || height <= 0) {
                null
            } else {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    val canvas = Canvas(it)
                    canvas.scale(1f / SCALE, 1f / SCALE)
                    view.draw(canvas)
                }
            }
        }
        onDone()
    }

    fun setBackground(activity: Activity) {
        val picture = background ?: return
        val drawable = BitmapDrawable(activity.resources, picture)
        drawable.isFilterBitmap = true
        drawable.alpha = alpha
        activity.window.setBackgroundDrawable(drawable)
    }

    companion object {
        private const val SCALE = 8

        @Volatile
        private var background: Bitmap? = null

        private val blurBehind by lazy { BlurBehind() }

        fun getInstance(): BlurBehind = blurBehind
    }
}
