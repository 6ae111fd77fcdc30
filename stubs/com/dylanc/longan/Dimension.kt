// Stand-in for Longan (see Application.kt): pixel and dp conversion.
package com.dylanc.longan

/** [value] pixels in dp, by the screen density. */
fun pxToDp(value: Float): Float = value / application.resources.displayMetrics.density
