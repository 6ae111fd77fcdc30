/*
 * Click listener base that, when enabled, drops any click arriving within preventTime ms of the
 * previous click and forwards every other click to onPreventFastClick.
 */
package com.braderix.xplayer.widget

import android.os.SystemClock
import android.view.View

/**
 * 防止多次快速点击
 */
abstract class PreventFastOnClickListener(
    private val preventEnable: Boolean = false,
    private val preventTime: Long = 500
) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View?) {
        if (!preventEnable) {
            onPreventFastClick(v)
            return
        }
        val nowTime = SystemClock.elapsedRealtime()
        // A dropped click still updates lastClickTime: with 500 ms, taps at t, t+300 and t+600 let
        // only the first through, because each gap is measured from the last tap.
        if (nowTime - lastClickTime < preventTime) {
            lastClickTime = nowTime
            return
        }
        lastClickTime = nowTime
        onPreventFastClick(v)
    }

    abstract fun onPreventFastClick(v: View?)
}
