/*
 * Converts dp sizes to whole screen pixels using the display metrics of the system Resources.
 */
package com.mivizo.base.utils

import android.content.res.Resources
import android.util.TypedValue

/** Sizes in the screen's pixels. */
object DisplayHelper {
    /**
     * Widens the value to Float and uses the Float conversion.
     */
    @JvmStatic
    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /**
     * The result is truncated toward zero, so 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
}
