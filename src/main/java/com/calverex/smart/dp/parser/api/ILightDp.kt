package com.calverex.smart.dp.parser.api

/** A light's colour data point: a string (hue, saturation, value as hex) set from the colour picker. */
interface ILightDp : IDpParser<String> {
    /** Whether the value is the 12-digit form (hhhhssssvvvv, saturation and value 0-1000), not the old 14-digit one. */
    val isNewColorData: Boolean

    /** The largest saturation/brightness the value holds (1000 new form, 255 old). */
    val colorMax: Int

    /** The least brightness the light takes. */
    val colorMin: Int

    /** The colour now: hue 0-360, saturation 0-1, brightness 0-1. */
    val colorCurrent: FloatArray

    /** The value for the point chosen ([hue, saturation 0-1]) at brightness [valueHSV] (colorMin..colorMax). */
    fun getStringColorHSV(pointHSV: FloatArray, valueHSV: Int): String
}
