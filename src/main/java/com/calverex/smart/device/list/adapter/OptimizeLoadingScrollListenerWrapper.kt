package com.calverex.smart.device.list.adapter

import android.os.SystemClock
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Measures how fast the list scrolls: faster than [FAST_PX_PER_MS] is fast, and the listeners hear slow again once it
 * slows under that or stops.
 */
class OptimizeLoadingScrollListenerWrapper(private val manager: ScrollSpeedListenerManager) :
    RecyclerView.OnScrollListener() {
    private var lastTime = 0L

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            lastTime = 0L
            manager.onSpeedChanged(false)
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val now = SystemClock.uptimeMillis()
        if (lastTime != 0L && now > lastTime) {
            manager.onSpeedChanged(abs(dy).toFloat() / (now - lastTime) > FAST_PX_PER_MS)
        }
        lastTime = now
    }

    private companion object {
        const val FAST_PX_PER_MS = 6f
    }
}
