package com.calverex.smart.theme.core.extension

/** This colour with the given alpha (0..1) in place of its own. */
fun Int.asColorWithAlpha(alpha: Float): Int = ThemeToolBox().colorWithAlpha(this, alpha)
