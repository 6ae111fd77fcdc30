package com.calverex.smart.uispecs.component.dialog.style

import android.content.res.Resources

/** [value] dp in pixels of this screen (rounded). */
fun dp(value: Int): Int = (value * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/** This many dp in pixels of this screen (rounded). */
@JvmName("dpOf")
fun Int.dp(): Int = dp(this)
