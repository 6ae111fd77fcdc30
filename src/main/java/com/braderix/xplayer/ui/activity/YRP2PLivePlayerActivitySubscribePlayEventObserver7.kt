/*
 * Stateless singleton Boolean callback that has no side effects at all.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivitySubscribePlayEventObserver7 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 忽略回调结果
    }
}
