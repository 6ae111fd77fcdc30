package com.calverex.smart.activator.ui.kit.theme

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.theme.ThingTheme

/**
 * In this file, we will put the color for the activator
 * If you need to change the colors of some parts of the page, you can maintain the color here
 */

/**
 * Get the standard activator color which is the based color
 */
@ColorInt
fun Context.getActivatorColor() = ContextCompat.getColor(this, R.color.thing_theme_color_b_activator)

/**
 * The check uses the base activator color, not any of the alpha variants.
 */
fun Context.isDarkActivatorColor() = ThingTheme.isDarkColor(getActivatorColor())

/**
 * alpha = [1, 9]
 */
fun Context.getActivatorColor(alpha: Int): Int {
    // Each alpha level maps to its own color resource rather than applying alpha to the base
    // color, so the variants can be themed separately.
    return ContextCompat.getColor(
        this, when(alpha) {
            1 -> R.color.thing_theme_color_b_activator_n1
            2 -> R.color.thing_theme_color_b_activator_n2
            3 -> R.color.thing_theme_color_b_activator_n3
            4 -> R.color.thing_theme_color_b_activator_n4
            5 -> R.color.thing_theme_color_b_activator_n5
            6 -> R.color.thing_theme_color_b_activator_n6
            7 -> R.color.thing_theme_color_b_activator_n7
            8 -> R.color.thing_theme_color_b_activator_n8
            9 -> R.color.thing_theme_color_b_activator_n9
            else -> throw IllegalArgumentException("unknown color")
        }
    )
}
