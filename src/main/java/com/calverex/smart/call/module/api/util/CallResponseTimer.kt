package com.calverex.smart.call.module.api.util

import android.os.Handler
import android.os.Looper

/** Runs [onTimeout] on the main thread once [delayMs] have passed without an answer, unless cancelled. */
open class CallResponseTimer(private val delayMs: Long, private val onTimeout: () -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private val fire = Runnable { onTimeout() }

    fun start() {
        handler.postDelayed(fire, maxOf(delayMs, 0L))
    }

    fun cancel() {
        handler.removeCallbacks(fire)
    }
}
