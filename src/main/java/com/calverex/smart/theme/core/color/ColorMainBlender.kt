/*
 * Gives the main colours M1 to M5 in three shades each (plain, _1 and _2), as raw colour ints and
 * as ColorTextBlender wrappers. Each raw getter reads a colour resource through
 * ThemeColors.resource. Each Mx() wraps that getter's result in a new ColorTextBlender, whose text
 * colours are white or black depending on whether the colour reads as dark.
 */
package com.calverex.smart.theme.core.color

import com.calverex.smart.theme.R

/** The main colours from the theme's colour resources. */
class ColorMainBlender : IColorMainBlender {

    /**
     * Accepts any colour int and does no resource lookup.
     */
    override fun CustomMRuleColor(color: Int): ColorTextBlender = ColorTextBlender(color)

    /**
     * Each Mx() calls its getter anew, so a change in the resource values shows on the next call.
     */
    override fun M1(): ColorTextBlender = ColorTextBlender(getM1())

    override fun M1_1(): ColorTextBlender = ColorTextBlender(getM1_1())

    override fun M1_2(): ColorTextBlender = ColorTextBlender(getM1_2())

    override fun M2(): ColorTextBlender = ColorTextBlender(getM2())

    override fun M2_1(): ColorTextBlender = ColorTextBlender(getM2_1())

    override fun M2_2(): ColorTextBlender = ColorTextBlender(getM2_2())

    override fun M3(): ColorTextBlender = ColorTextBlender(getM3())

    override fun M3_1(): ColorTextBlender = ColorTextBlender(getM3_1())

    override fun M3_2(): ColorTextBlender = ColorTextBlender(getM3_2())

    override fun M4(): ColorTextBlender = ColorTextBlender(getM4())

    override fun M4_1(): ColorTextBlender = ColorTextBlender(getM4_1())

    override fun M4_2(): ColorTextBlender = ColorTextBlender(getM4_2())

    override fun M5(): ColorTextBlender = ColorTextBlender(getM5())

    override fun M5_1(): ColorTextBlender = ColorTextBlender(getM5_1())

    override fun M5_2(): ColorTextBlender = ColorTextBlender(getM5_2())

    /**
     * Each getter resolves its resource against the application context, so MicroContext must
     * already hold an application.
     */
    override fun getM1(): Int = ThemeColors.resource(R.color.thing_theme_color_m1)

    override fun getM1_1(): Int = ThemeColors.resource(R.color.thing_theme_color_m1_1)

    override fun getM1_2(): Int = ThemeColors.resource(R.color.thing_theme_color_m1_2)

    override fun getM2(): Int = ThemeColors.resource(R.color.thing_theme_color_m2)

    override fun getM2_1(): Int = ThemeColors.resource(R.color.thing_theme_color_m2_1)

    override fun getM2_2(): Int = ThemeColors.resource(R.color.thing_theme_color_m2_2)

    override fun getM3(): Int = ThemeColors.resource(R.color.thing_theme_color_m3)

    override fun getM3_1(): Int = ThemeColors.resource(R.color.thing_theme_color_m3_1)

    override fun getM3_2(): Int = ThemeColors.resource(R.color.thing_theme_color_m3_2)

    override fun getM4(): Int = ThemeColors.resource(R.color.thing_theme_color_m4)

    override fun getM4_1(): Int = ThemeColors.resource(R.color.thing_theme_color_m4_1)

    override fun getM4_2(): Int = ThemeColors.resource(R.color.thing_theme_color_m4_2)

    override fun getM5(): Int = ThemeColors.resource(R.color.thing_theme_color_m5)

    override fun getM5_1(): Int = ThemeColors.resource(R.color.thing_theme_color_m5_1)

    override fun getM5_2(): Int = ThemeColors.resource(R.color.thing_theme_color_m5_2)
}
