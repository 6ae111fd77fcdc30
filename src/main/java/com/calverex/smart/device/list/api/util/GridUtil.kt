package com.calverex.smart.device.list.api.util

import android.app.Activity
import android.content.Context
import com.calverex.smart.common.ktx.dp
import kotlin.math.max

/**
 * How many columns of home cards a room's grid has: two on a phone; on a pad as many cards of at
 * least [MIN_CARD_WIDTH_DP] as the width fits, [p4] kept at each side and [p3] between cards.
 */
object GridUtil {
    private const val PHONE_SPAN = 2
    private const val MIN_CARD_WIDTH_DP = 160

    @JvmStatic
    fun getSpanCount(context: Context, isPad: Boolean, p3: Float, p4: Float): Int {
        val width = (context as? Activity)?.window?.decorView?.width?.takeIf { it > 0 }
            ?: context.resources.displayMetrics.widthPixels
        return getSpanCount(context, isPad, null, width, p3, p4)
    }

    /** [minCardWidth] in pixels; null takes [MIN_CARD_WIDTH_DP]. */
    @JvmStatic
    fun getSpanCount(context: Context, isPad: Boolean, minCardWidth: Float?, width: Int, p3: Float, p4: Float): Int {
        if (!isPad) return PHONE_SPAN
        val card = minCardWidth ?: MIN_CARD_WIDTH_DP.dp()
        val usable = width - 2 * p4 + p3
        return max(PHONE_SPAN, (usable / (card + p3)).toInt())
    }
}
