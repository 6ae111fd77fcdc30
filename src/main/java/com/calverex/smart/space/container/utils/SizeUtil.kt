/*
 * Converts dp and sp to pixels and reads the screen size, all from the application's display
 * metrics obtained through ThingSdk.
 */
package com.calverex.smart.space.container.utils

import com.calverex.smart.sdk.ThingSdk

object SizeUtil {
    fun dp2px(dpValue: Float): Int {
        val scale = ThingSdk.getApplication().resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (dpValue * scale + 0.5f).toInt()
    }
    fun sp2px(spValue: Float): Int {
        val fontScale = ThingSdk.getApplication().resources.displayMetrics.scaledDensity
        // Uses scaledDensity, so the result follows the user's font size setting.
        return (spValue * fontScale + 0.5f).toInt()
    }
    fun getHeight(): Int {
        return ThingSdk.getApplication().resources.displayMetrics.heightPixels
    }

    fun getWidth(): Int {
        return ThingSdk.getApplication().resources.displayMetrics.widthPixels
    }
}
