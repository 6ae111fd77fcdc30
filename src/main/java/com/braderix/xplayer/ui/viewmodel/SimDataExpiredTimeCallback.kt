/*
 * Converts a millisecond expiry time to whole seconds by truncation before passing it on; 1500
 * gives 1.
 */
package com.braderix.xplayer.ui.viewmodel

/**
 * 获取流量过期时间
 * t: 毫秒
 */
class SimDataExpiredTimeCallback(
    private val callback: ((expiredDate: Long) -> Unit)
) : Function1<Long, Unit> {
    override operator fun invoke(t: Long) {
        callback.invoke(t / 1000)
    }
}
