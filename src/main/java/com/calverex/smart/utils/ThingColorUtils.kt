/*
 * Turns a colour string into an ARGB int: hex strings go to Color.parseColor, and theme tokens are
 * resolved by reflection on ThingTheme; blank or unmatched input yields 0.
 */
package com.calverex.smart.utils

import android.graphics.Color
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.color.ColorTextBlender

/** Colour strings to colour ints: "#RRGGBB"/"#AARRGGBB", or a theme token "@Color(M3)" / "@Color(B3.N4)". */
object ThingColorUtils {
    private val TOKEN = Regex("@Color\\(([A-Za-z0-9_]+)(?:\\.(N[0-9]))?\\)")

    /** 0 (transparent) for no colour or one that is neither form. */
    @JvmStatic
    fun getColor(color: String?): Int {
        if (color.isNullOrBlank()) return 0
        if (color.startsWith("#")) {
            return try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                0
            }
        }
        // Only a whole-string match after trimming counts, so "@Color(M3) x" returns 0.
        val match = TOKEN.matchEntire(color.trim()) ?: return 0
        val blender = try {
            ThingTheme::class.java.getMethod(match.groupValues[1]).invoke(ThingTheme) as? ColorTextBlender
        } catch (e: ReflectiveOperationException) {
            null
        } ?: return 0
        val shade = match.groupValues[2]
        if (shade.isEmpty()) return blender.color
        return try {
            // The shade picks a getter on the blender, e.g. N4 calls getN4.
            ColorTextBlender::class.java.getMethod("get$shade").invoke(blender) as Int
        } catch (e: ReflectiveOperationException) {
            0
        }
    }
}
