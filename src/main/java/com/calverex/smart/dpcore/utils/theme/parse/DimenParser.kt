/*
 * Converts a dimension string to whole pixels. "@dimen(name)" takes a dp value from ThingTheme,
 * and any other string is read as a dp number; both are scaled by the application's display
 * density. Null, empty, unparsable or failing input gives 0.
 */
package com.calverex.smart.dpcore.utils.theme.parse

import android.content.Context
import com.calverex.smart.dpcore.utils.AppUtils
import com.calverex.smart.theme.ThingTheme
import java.util.Locale

object DimenParser{

    private fun dip2pxF(context: Context, dpValue: Float): Float {
        // Adding 0.5 before the caller's toInt truncation rounds positive results to the nearest
        // pixel, e.g. 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, which becomes 28.
        return dpValue * context.resources.displayMetrics.density + 0.5f
    }
    @JvmStatic
    fun getDimen(value: String?): Int{
        if (value.isNullOrEmpty()){
            return 0
        }
        val dimenStr = patternThemeDimen(value)
        return if (dimenStr != null) {
            getThemeDimen(dimenStr)
        } else {
            patternIntDimen(value)
        }
    }
    private fun getThemeDimen(dimen: String): Int {
        var dimens = 0
        try {
            val context = AppUtils.getApplication()
            dimens =
                dip2pxF(context, ThingTheme.getDimen(dimen)).toInt()
        } catch (e: java.lang.Exception) {
        }
        return dimens
    }

    private fun patternIntDimen(value: String): Int {
        var dimen = 0
        try {
            // A non-numeric string such as "12dp" makes toFloat throw, so the result is 0.
            val pixel = value.toFloat()
            val context: Context =
                AppUtils.getApplication()
            dimen = dip2pxF(
                context, pixel
            ).toInt()
        } catch (e: java.lang.Exception) {
            dimen = 0
        }
        return dimen
    }

    private fun patternThemeDimen(value: String): String? {
        var color: String? = null
        val filter = "@dimen("
        var start: Int
        var end: Int
        var input = value.lowercase(Locale.ROOT)
        start = input.indexOf(filter, 0)
        if (start < 0) {
            return null
        }
        end = input.indexOf(")", start + filter.length)
        // As in the color parser, the name is lowercased and must be non-empty. "@dimen()" falls
        // back to number parsing, which then gives 0.
        if (end > start + filter.length) {
            color = input.substring(start + filter.length, end)
        }
        return color
    }
}
