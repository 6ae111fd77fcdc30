/*
 * Throttles toolbar menu clicks; a subclass implements onMenuItemPreventRepeatClick, which runs
 * only for clicks arriving more than a second after the last accepted one.
 */
package com.calverex.smart.space.container.observer

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

abstract class OnMenuItemPreventRepeatClickListener : Toolbar.OnMenuItemClickListener {
    private var mLastClickTime: Long = 0
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        val currentTime = System.currentTimeMillis()
        // With the last accepted click at 5000, a click at 5800 returns false and leaves the
        // timestamp at 5000, while one at 6001 passes.
        if (currentTime - mLastClickTime > MIN_CLICK_INTERVAL) {
            mLastClickTime = currentTime
            return onMenuItemPreventRepeatClick(item)
        }
        return false
    }

    abstract fun onMenuItemPreventRepeatClick(item: MenuItem?): Boolean

    companion object {
        private const val MIN_CLICK_INTERVAL = 1000
    }
}
