/*
 * Stateless singleton Boolean callback; neither true nor false changes any state.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivitySubscribePlayEventObserver9 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 忽略回调结果
    }
}
