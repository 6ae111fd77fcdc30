package com.calverex.smart.theme.core.extension

import android.graphics.Color

/** Colour arithmetic on ARGB ints; the theme's alerts, buttons and cards are rounded. */
class ThemeToolBox : IThemeToolBox {

    /** colorB over colorA by colorB's alpha. */
    override fun blendColor(colorA: Int, colorB: Int): Int {
        val a = Color.alpha(colorB) / 255f
        fun mix(x: Int, y: Int) = (x * (1 - a) + y * a).toInt()
        return Color.argb(
            Color.alpha(colorA),
            mix(Color.red(colorA), Color.red(colorB)),
            mix(Color.green(colorA), Color.green(colorB)),
            mix(Color.blue(colorA), Color.blue(colorB))
        )
    }

    override fun colorWithAlpha(color: Int, alpha: Float): Int =
        (color and 0x00FFFFFF) or ((alpha.coerceIn(0f, 1f) * 255).toInt() shl 24)

    override fun disableColor(color: Int): Int = colorWithAlpha(color, Color.alpha(color) / 255f * 0.3f)

    override fun greyColor(color: Int): Int {
        val grey = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)).toInt()
        return Color.argb(Color.alpha(color), grey, grey, grey)
    }

    override fun isDarkColor(colorRGB: Int): Boolean =
        (0.299 * Color.red(colorRGB) + 0.587 * Color.green(colorRGB) + 0.114 * Color.blue(colorRGB)) / 255 < 0.5

    override fun isLightColor(colorRGB: Int): Boolean = !isDarkColor(colorRGB)

    override fun isRectangularAlert(): Boolean = false

    override fun isRectangularButton(): Boolean = false

    override fun isRectangularCard(): Boolean = false

    /** The colour darkened by a tenth of black, as a pressed button shows. */
    override fun pressedColor(color: Int): Int = blendColor(color, 0x1A000000)
}
