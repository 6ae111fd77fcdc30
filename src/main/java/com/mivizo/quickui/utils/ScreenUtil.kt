/*
 * Reports the screen's pixel size and the heights of the status and navigation bars for a given
 * context. The real display size is read by calling Display.getRealSize through reflection. When
 * that fails, the resources' displayMetrics are used instead. getScreenWHByOrientation combines
 * these lookups into a width/height pair whose longer edge matches the requested orientation. The
 * object keeps no state apart from a log tag, so its methods can be called in any order.
 */
package com.mivizo.quickui.utils

import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import com.mivizo.logger.YRLog

object ScreenUtil {
    private val TAG = ScreenUtil::class.java.simpleName

    /**
     * Treats the device as having an on-screen navigation bar only when it reports neither a
     * permanent menu key nor a hardware back key.
     */
    private fun hasNavigationBar(context: Context): Boolean {
        val hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
        return !hasMenuKey && !hasBackKey
    }

    /**
     * Any exception, such as a failed cast or a missing getRealSize method, becomes null, which
     * the width and height getters below turn into 0.
     */
    fun getDisplayMetrics(context: Context): Point? {
        return try {
            val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
            val p = Display::class.java
            val point = Point()
            p.getMethod("getRealSize", Point::class.java).invoke(display, point)
            point
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns 0 when the framework dimen is not found (the identifier is 0) or when
     * hasNavigationBar says there is no on-screen bar.
     */
    fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        val resourceId: Int = context.resources.getIdentifier("navigation_bar_height", "dimen", "android").also {
            if (it > 0 && hasNavigationBar(context)) {
                result = context.resources.getDimensionPixelSize(it)
            }
        }
        return result
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    /**
     * A result of 0 means the real size was unavailable, and getScreenWHByOrientation takes that
     * as the signal to fall back to displayMetrics.
     */
    fun getScreenRealHeight(context: Context): Int {
        return getDisplayMetrics(context)?.y ?: 0
    }

    fun getScreenRealWidth(context: Context): Int {
        return getDisplayMetrics(context)?.x ?: 0
    }

    /**
     * Returns (width, height) with the width as the longer edge when landSpace is true, and the
     * height as the longer edge otherwise.
     */
    fun getScreenWHByOrientation(context: Context, landSpace: Boolean): Pair<Int, Int> {
        if (landSpace) {
            var screenWidth = getScreenRealWidth(context)
            var screenHeight = getScreenRealHeight(context)
            YRLog.e(TAG, "-->> getScreenWHByOrientation before landSpace screenWidth $screenWidth screenHeight $screenHeight")
            // Fallback example: metrics of 1080x2200 with a status bar of 80 and a navigation bar
            // of 120 give (80+2200+120, 1080), so the result is (2400, 1080).
            if (screenWidth <= 0 || screenHeight <= 0) {
                screenWidth = getScreenWidth(context)
                screenHeight = getScreenHeight(context)
                var statusBar = getStatusBarHeight(context)
                val navigationBar = getNavigationBarHeight(context)
                if (screenHeight > screenWidth) {
                    statusBar += screenHeight
                    statusBar += navigationBar
                    screenHeight = screenWidth
                    screenWidth = statusBar
                }
            } else if (screenHeight > screenWidth) {
                val temp = screenWidth
                screenWidth = screenHeight
                screenHeight = temp
            }
            return Pair(screenWidth, screenHeight)
        } else {
            var screenWidth = getScreenRealWidth(context)
            var screenHeight = getScreenRealHeight(context)
            YRLog.e(TAG, "-->> getScreenWHByOrientation before portrait screenWidth $screenWidth screenHeight $screenHeight")
            // Unlike the landscape fallback, the portrait fallback adds no bar heights.
            if (screenWidth <= 0 || screenHeight <= 0) {
                screenWidth = getScreenWidth(context)
                screenHeight = getScreenHeight(context)
            }
            // This swap applies to both real and fallback sizes, so the height always ends up as
            // the longer edge.
            if (screenWidth > screenHeight) {
                val temp = screenWidth
                screenWidth = screenHeight
                screenHeight = temp
            }
            return Pair(screenWidth, screenHeight)
        }
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android").also {
            if (it > 0) {
                result = context.resources.getDimensionPixelSize(it)
            }
        }
        return result
    }
}
