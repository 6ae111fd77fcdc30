/*
 * Turns a hex color string into an ARGB int, falling back to defaultColor for empty or unparsable
 * input.
 */
package com.calverex.smart.space.container.utils

import android.graphics.Color

object ColorUtil {
     fun hexStringToColor(colorHex: String?, defaultColor: Int = Color.WHITE): Int {
        if (colorHex != null && colorHex.isEmpty()) return defaultColor
        var c = defaultColor
        var tempTextColor = colorHex
        try {
            if (tempTextColor != null && tempTextColor.startsWith("0x")) {
                // Makes "0x" values opaque: "0x00FF00" becomes "#FF00FF00".
                tempTextColor = tempTextColor.replace("0x", "#FF")
            }
            // "FF0000" becomes "#FF0000". A null input becomes "#null", which fails to parse and
            // yields the default.
            if (tempTextColor == null || !tempTextColor.startsWith("#")) {
                tempTextColor = "#$tempTextColor"
            }
            // parseColor throws on a bad format. The exception is swallowed, so c keeps
            // defaultColor.
            c = Color.parseColor(tempTextColor)
        } catch (e: Exception) {

        }
        return c
    }
}
