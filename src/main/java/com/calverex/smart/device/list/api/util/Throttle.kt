package com.calverex.smart.device.list.api.util

import android.os.Handler
import android.os.Looper
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Runs [update] on [looper] at most once per [delay] ms: requests made while one is pending join it.
 */
class Throttle(looper: Looper, private val delay: Int, private val tag: String, private val update: ThrottleUpdate) {
    private val handler = Handler(looper)
    @Volatile
    private var pending = false
    private val task = Runnable {
        pending = false
        update.update()
    }

    fun requestUpdate() {
        if (pending) return
        pending = true
        logDevList("$tag => throttle update in $delay ms")
        handler.postDelayed(task, delay.toLong())
    }

    fun clear() {
        handler.removeCallbacks(task)
        pending = false
    }
}
