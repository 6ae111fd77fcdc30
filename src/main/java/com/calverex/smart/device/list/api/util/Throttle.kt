package com.calverex.smart.device.list.api.util

import android.os.Handler
import android.os.Looper
import com.calverex.smart.device.list.api.ext.logDevList

/**
 * Runs [update] on [looper] at most once per [delay] ms: requests made while one is queued join it. Whether
 * one is pending is read from the looper's queue itself, so a task dropped from the queue never blocks later ones.
 */
class Throttle(looper: Looper, private val delay: Int, private val tag: String, private val update: ThrottleUpdate) {
    private val handler = Handler(looper)
    private val task = Runnable {
        update.update()
    }

    fun requestUpdate() {
        if (handler.hasCallbacks(task)) return
        logDevList("$tag => throttle update in $delay ms")
        handler.postDelayed(task, delay.toLong())
    }

    fun clear() {
        handler.removeCallbacks(task)
    }
}
