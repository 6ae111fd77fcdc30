package com.calverex.smart.theme.core.extension

/** Colour arithmetic of the theme, and the shape of its alerts, buttons and cards. */
interface IThemeToolBox {
    fun blendColor(colorA: Int, colorB: Int): Int
    fun colorWithAlpha(color: Int, alpha: Float): Int
    fun disableColor(color: Int): Int
    fun greyColor(color: Int): Int
    fun isDarkColor(colorRGB: Int): Boolean
    fun isLightColor(colorRGB: Int): Boolean
    fun isRectangularAlert(): Boolean
    fun isRectangularButton(): Boolean
    fun isRectangularCard(): Boolean
    fun pressedColor(color: Int): Int
}
