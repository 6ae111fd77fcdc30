package com.calverex.smart.uibizcomponents.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.ThingTheme

/**
 * Sizes of the UI components written as expressions of the theme's sizes, e.g. "P6+P6+I6".
 */
object UIBizComponentUtils {

    /**
     * The sum of the expression's terms in pixels: a number is dp, a name is the theme's size of that name
     * (ThingTheme.getDimen: 0 for a name the theme has no size for).
     */
    @JvmStatic
    fun calculateDimenExpressionPixel(expression: String?): Float {
        if (expression.isNullOrBlank()) return 0f
        val density = MicroContext.getApplication().resources.displayMetrics.density
        return expression.split('+').map { it.trim() }.filter { it.isNotEmpty() }.sumOf { term ->
            (term.toFloatOrNull()?.times(density) ?: ThingTheme.getDimen(term)).toDouble()
        }.toFloat()
    }

    /** The same sum in dp. */
    @JvmStatic
    fun calculateDimenExpressionDp(expression: String?): Float =
        calculateDimenExpressionPixel(expression) / MicroContext.getApplication().resources.displayMetrics.density
}
