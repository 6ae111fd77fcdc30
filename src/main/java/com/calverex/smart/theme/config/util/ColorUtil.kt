package com.calverex.smart.theme.config.util

import android.graphics.Color
import com.calverex.smart.theme.ThingTheme

/** Colour arithmetic on the theme's colours. */
object ColorUtil {
    /** The alpha channel of color, 0 to 255. */
    fun alpha(color: Int): Int = Color.alpha(color)

    /** The colour as a colour string, "#AARRGGBB" (ThingColorUtils.getColor reads it back). */
    fun valueOf(color: Int): String = String.format("#%08X", color)

    /** color with its alpha set to alpha (0 to 1). */
    fun colorWithAlpha(color: Int, alpha: Float): Int = ThingTheme.colorWithAlpha(color, alpha)
}
