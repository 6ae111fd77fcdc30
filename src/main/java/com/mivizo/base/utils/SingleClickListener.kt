/*
 * Drops repeat clicks that come within 500 ms of the last accepted one.
 */
package com.mivizo.base.utils

import android.view.View
import java.util.Calendar

abstract class SingleClickListener : View.OnClickListener {

    companion object {
        const val MIN_CLICK_DELAY_TIME = 500
    }

    private var lastClickTime: Long = 0

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val currentTime = Calendar.getInstance().timeInMillis
        // Only accepted clicks reset the time: of clicks at 1000, 1300 and 1600 ms, the second is
        // dropped and the third passes.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
            onSingleClick(v)
        }
    }
}
