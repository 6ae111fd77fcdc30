/*
 * Turns a color string into an ARGB int. A value containing "@color(name)" is resolved through the
 * dynamic theme, and anything else is parsed as a hex color; every failure yields 0. getColor
 * chooses the path from what patternColor extracts.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.graphics.Color
import com.calverex.smart.theme.dynamic.resource.core.ThingThemeRes
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.Locale

/**
 * A Color Util method, obtain the unified theme color and ARGB texture color
 */
object ColorParser {

    private fun getThemeColor(color: String): Int {
        var themeColor = 0
        // The name arrives lowercased from patternColor, and its dots become underscores before
        // lookup, e.g. "a.b" is looked up as "a_b". A missing entry or a lookup error leaves 0.
        val theme = color.replace(".", "_")
        ThingLogUtil.e(
            "ColorParser",
            "getThemeColor color:$color" + " --> " + "theme:" + theme
        )
        try {
            val c = ThingThemeRes.DynamicConfig.getColor(theme)
            if (c != null) {
                themeColor = c
            }
        } catch (e: Exception) {
        }
        return themeColor
    }
    private fun patternARGBColor(value: String): Int {
        var color = 0
        if (value.contains("#")) {
            // Only "#RRGGBB" (7 chars) or "#AARRGGBB" (9 chars) reach Color.parseColor; a short
            // form such as "#fff" returns 0 without parsing.
            if (value.length == 7 || value.length == 9) {
                try {
                    ThingLogUtil.e(
                        "ColorParser",
                        "patternARGBColor color:$value"
                    )
                    color = Color.parseColor(value)
                } catch (e: Exception) {
                    color = 0
                }
            }
        }
        return color
    }


    private fun patternColor(value: String): String? {
        var color: String? = null
        val filter = "@color("
        var start: Int
        var end: Int
        var input = value.lowercase(Locale.ROOT)
        start = input.indexOf(filter, 0)
        if (start < 0) {
            return null
        }
        end = input.indexOf(")", start + filter.length)
        // Empty parentheses, as in "@color()", or a missing ")" return null, so getColor falls
        // back to hex parsing of the whole value.
        if (end > start + filter.length) {
            color = input.substring(start + filter.length, end)
        }
        return color
    }

    fun getColor(value: String): Int{
        val colorStr = patternColor(value)
        return if (colorStr != null) {
            getThemeColor(colorStr)
        } else {
            patternARGBColor(value)
        }
    }
}
