/*
 * Turns device tilt into a requested screen orientation for the current Activity.
 * registerRotationListener enables a single OrientationEventListener whose readings go to
 * handleOrientation, which updates isPortrait and asks the Activity to rotate only when it differs
 * from lastIsPortrait. unregisterRotationListener disables the listener but keeps it for reuse.
 */
package com.zalnorel.osaio.controller

import android.content.Context
import android.content.pm.ActivityInfo
import android.view.OrientationEventListener
import com.mivizo.base.utils.YRActivityManager

/**
 * 重力感应控制屏幕方向
 */
object OrientationHelper {
    private var isPortrait = true  // 当前是否竖屏
    private var lastIsPortrait = true  // 上一状态
    private var rotationListener: OrientationEventListener? = null

    fun registerRotationListener(context: Context) {
        unregisterRotationListener() // 先停用已有监听，防止重复注册
        // Once created, the listener is reused by later calls, so it keeps the context from the
        // first registration.
        if (rotationListener == null) {
            rotationListener = object : OrientationEventListener(context) {
                override fun onOrientationChanged(orientation: Int) {
                    handleOrientation(orientation)
                }
            }
        }
        rotationListener?.enable()
    }

    fun unregisterRotationListener() {
        rotationListener?.disable()
    }

    private fun handleOrientation(rotation: Int) {

        // Readings outside both ranges (0, 45, 135..225, 315, and -1 for an unknown orientation)
        // keep the previous state; for example 90 gives landscape, while 180 changes nothing.
        if ((rotation in 46..134) || (rotation in 226..314)) {
            // 横屏
            isPortrait = false
        } else if ((rotation in 316..359) || (rotation in 1..44)) {
            // 竖屏
            isPortrait = true
        }
        if (lastIsPortrait != isPortrait) {
            lastIsPortrait = isPortrait
            if (isPortrait) {
                // 接近竖屏
                YRActivityManager.getCurrentActivity()?.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                )
            } else {
                // 接近横屏
                YRActivityManager.getCurrentActivity()?.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                )
            }
        }
    }
}
