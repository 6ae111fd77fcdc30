package com.mivizo.quickui.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** Screen sizes and dp conversions of the UI kit. */
object DisplayUtil {
    /** The screen's width in pixels. */
    @JvmField
    var SCREEN_WIDTH_PX: Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
}

/** Pixel sizes from dp, on the system's display metrics. */
object DisplayHelper {
    @JvmStatic
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

/** This context's screen width in pixels. */
fun Context.getScreenWidthPx(): Int = resources.displayMetrics.widthPixels
