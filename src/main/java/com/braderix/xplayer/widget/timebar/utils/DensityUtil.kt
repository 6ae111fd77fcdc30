/*
 * Converts between dp and pixels with the application's display density, using 1.0 when no
 * application is available.
 */
package com.braderix.xplayer.widget.timebar.utils

import com.mivizo.base.utils.YRActivityManager

object DensityUtil {

    fun dip2px(dipValue: Float)= (dipValue * getDensity() + 0.5f)

    fun dip2px(dipValue: Int) = (dipValue * getDensity() + 0.5f)

    fun getDensity(): Float {
        return YRActivityManager.getApplication()?.resources?.displayMetrics?.density ?: 1.0f
    }

    fun px2dip(pxValue: Float): Int {
        val density: Float = getDensity()
        // Zero density returns the raw pixel value instead of dividing by zero.
        return if (density == 0f) {
            pxValue.toInt()
        } else (pxValue / density + 0.5f).toInt()
    }
}
