/*
 * screenWidth and screenHeight read the context's current display metrics. realWidth and
 * realHeight ask the WindowManager for the full size, falling back to the metrics when it is
 * unavailable. Bar heights are looked up by name among the platform's dimen resources.
 */
package com.braderix.webrtc.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

/**
 * Screen sizes in pixels for laying out the player: the app window's size, the display's full
 * size, and the system bars' heights (0 when the system has none).
 */
object ScreenUtil {
    fun screenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun screenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun realWidth(context: Context): Int = realSize(context).x

    fun realHeight(context: Context): Int = realSize(context).y

    fun navigationBarHeight(context: Context): Int = dimen(context, "navigation_bar_height")

    fun statusBarHeight(context: Context): Int = dimen(context, "status_bar_height")

    private fun realSize(context: Context): Point {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return Point(screenWidth(context), screenHeight(context))
        // From API 30 the maximum window bounds are used; older versions ask the default display
        // for its real size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bounds = wm.maximumWindowMetrics.bounds
            Point(bounds.width(), bounds.height())
        } else {
            Point().also { @Suppress("DEPRECATION") wm.defaultDisplay.getRealSize(it) }
        }
    }

    private fun dimen(context: Context, name: String): Int {
        val id = context.resources.getIdentifier(name, "dimen", "android")
        // getIdentifier returns 0 for an unknown name, which gives a height of 0.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
