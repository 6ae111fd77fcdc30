package com.calverex.smart.utils

/**
 * Sizes written as theme expressions, e.g. a corner "@Corner(0.5T4.h+12)", in dp. The expression is
 * worked out by the calculation the program sets at its start (NativeUiBizComponentLaunchPipeline);
 * before that only a plain number is read, and anything else is 0.
 */
object ThingDimenUtils {

    private val CORNER = Regex("@Corner\\((.*)\\)")

    private var calculationProxy: ((String) -> Float)? = null

    @JvmStatic
    fun setGlobalDimenCalculationProxy(proxy: ((String) -> Float)?) {
        calculationProxy = proxy
    }

    @JvmStatic
    fun getCorner(corner: String?): Float {
        if (corner.isNullOrBlank()) return 0f
        val expression = CORNER.matchEntire(corner.trim())?.groupValues?.get(1) ?: corner.trim()
        return expression.toFloatOrNull() ?: calculationProxy?.invoke(expression) ?: 0f
    }
}
