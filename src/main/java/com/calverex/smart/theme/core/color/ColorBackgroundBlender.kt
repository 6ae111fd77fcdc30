/*
 * Gives the background colours B1 to B6_2, each as a raw colour int and as a ColorTextBlender that
 * holds the text colours for that background. The raw getters read the colour resources through
 * ThemeColors.resource, and the Bx() methods wrap their results. Keyed custom colours come from
 * customColors, and a key that is missing falls back to a given default or to B1.
 */
package com.calverex.smart.theme.core.color

import com.calverex.smart.theme.R

/** The background colours from the theme's colour resources; custom colours are those set by key. */
class ColorBackgroundBlender : IColorBackgroundBlender {

    /**
     * Backs the keyed lookups and both AllCustomColor maps.
     */
    private val customColors = mutableMapOf<String, Int>()

    /**
     * Returns a copy, so changes the caller makes never reach customColors.
     */
    override fun AllCustomColorUseColorInt(): MutableMap<String, Int> = customColors.toMutableMap()

    /**
     * Builds a new map with one ColorTextBlender per key; an empty customColors gives an empty
     * map.
     */
    override fun AllCustomColorUseColorTextBlender(): MutableMap<String, ColorTextBlender> =
        customColors.mapValuesTo(mutableMapOf()) { ColorTextBlender(it.value) }

    /**
     * Each Bx() builds a new ColorTextBlender from the colour its getter reads at call time, so
     * nothing is cached between calls.
     */
    override fun B1(): ColorTextBlender = ColorTextBlender(getB1())

    override fun B1_2(): ColorTextBlender = ColorTextBlender(getB1_2())

    override fun B2(): ColorTextBlender = ColorTextBlender(getB2())

    override fun B2_2(): ColorTextBlender = ColorTextBlender(getB2_2())

    override fun B3(): ColorTextBlender = ColorTextBlender(getB3())

    override fun B3_2(): ColorTextBlender = ColorTextBlender(getB3_2())

    override fun B4(): ColorTextBlender = ColorTextBlender(getB4())

    override fun B4_2(): ColorTextBlender = ColorTextBlender(getB4_2())

    override fun B5(): ColorTextBlender = ColorTextBlender(getB5())

    override fun B5_2(): ColorTextBlender = ColorTextBlender(getB5_2())

    override fun B6(): ColorTextBlender = ColorTextBlender(getB6())

    override fun B6_2(): ColorTextBlender = ColorTextBlender(getB6_2())

    /**
     * Wraps the given colour directly, with no lookup.
     */
    override fun CustomColor(color: Int): ColorTextBlender = ColorTextBlender(color)

    /**
     * A missing key gives the text colours for B1, through the one-argument lookup.
     */
    override fun CustomColorByKey(key: String): ColorTextBlender = ColorTextBlender(GetCustomColorByKeyColor(key))

    override fun CustomColorByKey(key: String, defaultColor: Int): ColorTextBlender =
        ColorTextBlender(GetCustomColorByKeyColor(key, defaultColor))

    /**
     * A key present in the map wins; otherwise defaultColor comes back unchanged.
     */
    override fun GetCustomColorByKeyColor(key: String, defaultColor: Int): Int = customColors[key] ?: defaultColor

    /**
     * getB1() is passed as an argument, so the resource is read on every call, even when the key
     * is present.
     */
    override fun GetCustomColorByKeyColor(key: String): Int = GetCustomColorByKeyColor(key, getB1())

    /**
     * Each getter resolves one colour resource against the application context on every call
     * through ContextCompat.getColor.
     */
    override fun getB1(): Int = ThemeColors.resource(R.color.thing_theme_color_b1)

    override fun getB1_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b1_2)

    override fun getB2(): Int = ThemeColors.resource(R.color.thing_theme_color_b2)

    override fun getB2_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b2_2)

    override fun getB3(): Int = ThemeColors.resource(R.color.thing_theme_color_b3)

    override fun getB3_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b3_2)

    override fun getB4(): Int = ThemeColors.resource(R.color.thing_theme_color_b4)

    override fun getB4_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b4_2)

    override fun getB5(): Int = ThemeColors.resource(R.color.thing_theme_color_b5)

    override fun getB5_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b5_2)

    override fun getB6(): Int = ThemeColors.resource(R.color.thing_theme_color_b6)

    override fun getB6_2(): Int = ThemeColors.resource(R.color.thing_theme_color_b6_2)
}
