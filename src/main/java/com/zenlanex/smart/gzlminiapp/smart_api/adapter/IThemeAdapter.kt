/*
 * Reports dark mode and theme colors as Int values, maps alpha types to RGBA strings, and
 * registers theme change listeners.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IThemeAdapter {

    fun isAppCurrentDark(): Boolean

    fun isDarkColor(color: Int): Boolean

    fun getThemeConfigMap(): MutableMap<String, Any>?

    fun get_B1_Color(): Int{
        // This is the only member with a default body, so implementers that don't override it
        // return 1.
        return 1
    }

    fun get_B1_N1_Color(): Int

    fun get_B1_N3_Color(): Int

    fun get_B1_N7_Color(): Int

    fun get_B4_Color(): Int

    fun get_B4_N1_Color(): Int

    fun get_B4_N7_Color(): Int

    fun getAlphaValueForConfigColorForRGBA(
        alphaType: AlphaType,
        bgColor: Int
    ): String

    fun addOnThemeChangeListener(listener: OnThemeChangeListener)
}
