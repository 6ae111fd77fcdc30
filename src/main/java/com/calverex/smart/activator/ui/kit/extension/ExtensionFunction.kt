/*
 * Converts dp values to pixels by multiplying by display density and truncating, and resolves
 * string resource ids through the context's resources.
 */
package com.calverex.smart.activator.ui.kit.extension

import android.content.Context

fun Float.dp2px(ctx: Context): Int {
    val density = ctx.resources.displayMetrics.density
    return (density * this).toInt()
}

fun Int.res2String(ctx: Context): String {
    return ctx.resources.getString(this)
}

fun Int.dp2px(ctx: Context): Int {
    val density = ctx.resources.displayMetrics.density
    return (density * this).toInt()
}
