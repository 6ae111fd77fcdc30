/*
 * Names the background colours, both as raw ints and as ColorTextBlender wrappers, along with
 * keyed custom colours and lookups that take a fallback.
 */
package com.calverex.smart.theme.core.color

/** The background colours B1..B6 of the theme, and custom colours by key. */
interface IColorBackgroundBlender {
    /**
     * ColorBackgroundBlender returns a copy of its custom colours here.
     */
    fun AllCustomColorUseColorInt(): MutableMap<String, Int>
    fun AllCustomColorUseColorTextBlender(): MutableMap<String, ColorTextBlender>
    fun B1(): ColorTextBlender
    fun B1_2(): ColorTextBlender
    fun B2(): ColorTextBlender
    fun B2_2(): ColorTextBlender
    fun B3(): ColorTextBlender
    fun B3_2(): ColorTextBlender
    fun B4(): ColorTextBlender
    fun B4_2(): ColorTextBlender
    fun B5(): ColorTextBlender
    fun B5_2(): ColorTextBlender
    fun B6(): ColorTextBlender
    fun B6_2(): ColorTextBlender
    fun CustomColor(color: Int): ColorTextBlender
    /**
     * The one-argument overloads fall back to B1 in ColorBackgroundBlender.
     */
    fun CustomColorByKey(key: String): ColorTextBlender
    fun CustomColorByKey(key: String, defaultColor: Int): ColorTextBlender
    fun GetCustomColorByKeyColor(key: String, defaultColor: Int): Int
    fun GetCustomColorByKeyColor(key: String): Int
    /**
     * The raw getters return ARGB colour ints, and the Bx() wrappers build on them.
     */
    fun getB1(): Int
    fun getB1_2(): Int
    fun getB2(): Int
    fun getB2_2(): Int
    fun getB3(): Int
    fun getB3_2(): Int
    fun getB4(): Int
    fun getB4_2(): Int
    fun getB5(): Int
    fun getB5_2(): Int
    fun getB6(): Int
    fun getB6_2(): Int
}
