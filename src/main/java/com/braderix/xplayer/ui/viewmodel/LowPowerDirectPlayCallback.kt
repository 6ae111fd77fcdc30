/*
 * Invokes the wrapped callback whenever the reported remaining time is zero or negative.
 */
package com.braderix.xplayer.ui.viewmodel

/**
 * 倒计时结束时执行回调
 */
class LowPowerDirectPlayCallback(
    private val callback: () -> Unit
) : Function1<Long, Unit> {
    override operator fun invoke(t: Long) {
        if (t <= 0) {
            callback.invoke()
        }
    }
}
