package com.braderix.cropiwalib.view

import android.graphics.RectF

/** Told the crop frame in view pixels each time the user moved or resized it, with the view's size. */
fun interface OnBoundsChangeListener {
    fun onBoundsChange(zoneRect: RectF?, viewWidth: Int, viewHeight: Int)
}
