/*
 * Registers itself as a pre-draw listener when constructed and, before each draw, recomputes the
 * top padding that keeps the layout's content clear of the status bar.
 */
package com.calverex.smart.camera.base.pad

import android.view.ViewTreeObserver
import android.widget.FrameLayout

import kotlin.math.max

// In portrait, pads the layout's top so its content starts below the status bar.
private class PaddingAdjustor(
    private val frameLayout: FrameLayout,
    private val statusHeight: Int
) : ViewTreeObserver.OnPreDrawListener {

    val location = intArrayOf(0, 0)
    var landscape: Boolean = false

    init {
        frameLayout.viewTreeObserver.addOnPreDrawListener(this)
    }

    override fun onPreDraw(): Boolean {
        var topPadding = 0
        if (!landscape) {
            val y = run {
                frameLayout.getLocationOnScreen(location)
                location[1]
            }
            // For example, a statusHeight of 60 with the layout at y=20 gives 40; at y=60 or lower
            // on screen the padding is 0. Landscape always uses 0.
            topPadding = max(0, statusHeight - y)
        }
        if (frameLayout.paddingTop == topPadding) {
            return true
        }
        frameLayout.setPadding(0, topPadding, 0, 0)
        // Returning false cancels this draw so the next pass sees the new padding; once the
        // padding matches, true lets drawing continue and ends the loop.
        return false
    }
}
