package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.ScrollSpeedListener

/** The list's scroll-speed listeners; tells them once per change between fast and slow scrolling. */
class ScrollSpeedListenerManager {
    private val listeners = ArrayList<ScrollSpeedListener>()
    private var fast = false

    fun addScrollSpeedListener(listener: ScrollSpeedListener) {
        listeners.add(listener)
    }

    fun onSpeedChanged(isFast: Boolean) {
        if (isFast == fast) return
        fast = isFast
        listeners.forEach { if (isFast) it.onScrollFast() else it.onScrollSlow() }
    }
}
