/*
 * Names the main colour shades, each as a raw int and as a ColorTextBlender.
 */
package com.calverex.smart.theme.core.color

/** The main (accent) colours M1..M5 of the theme. */
interface IColorMainBlender {
    /**
     * Wraps a caller's colour rather than a theme resource.
     */
    fun CustomMRuleColor(color: Int): ColorTextBlender
    /**
     * Each Mx() matches the getter of the same name.
     */
    fun M1(): ColorTextBlender
    fun M1_1(): ColorTextBlender
    fun M1_2(): ColorTextBlender
    fun M2(): ColorTextBlender
    fun M2_1(): ColorTextBlender
    fun M2_2(): ColorTextBlender
    fun M3(): ColorTextBlender
    fun M3_1(): ColorTextBlender
    fun M3_2(): ColorTextBlender
    fun M4(): ColorTextBlender
    fun M4_1(): ColorTextBlender
    fun M4_2(): ColorTextBlender
    fun M5(): ColorTextBlender
    fun M5_1(): ColorTextBlender
    fun M5_2(): ColorTextBlender
    /**
     * The raw getters return ARGB colour ints.
     */
    fun getM1(): Int
    fun getM1_1(): Int
    fun getM1_2(): Int
    fun getM2(): Int
    fun getM2_1(): Int
    fun getM2_2(): Int
    fun getM3(): Int
    fun getM3_1(): Int
    fun getM3_2(): Int
    fun getM4(): Int
    fun getM4_1(): Int
    fun getM4_2(): Int
    fun getM5(): Int
    fun getM5_1(): Int
    fun getM5_2(): Int
}
