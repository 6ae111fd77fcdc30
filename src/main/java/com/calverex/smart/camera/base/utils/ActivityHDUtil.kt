package com.calverex.smart.camera.base.utils

import android.app.Activity
import android.graphics.Color
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil

/** The tablet camera pages' window: the area it takes and its see-through status bar. */
object ActivityHDUtil {
    @JvmStatic
    fun getSafeAreaSize(activity: Activity): IntArray = LargeScreenUtil.getPadSafeArea(activity)

    @JvmStatic
    fun makeTransparentStatus(activity: Activity) {
        activity.window?.statusBarColor = Color.TRANSPARENT
    }
}
