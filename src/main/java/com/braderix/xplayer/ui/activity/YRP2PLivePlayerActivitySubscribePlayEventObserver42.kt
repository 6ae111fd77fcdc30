/*
 * Stateless singleton callback whose Boolean argument has no effect on anything.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivitySubscribePlayEventObserver42 : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        // 忽略回调结果
    }
}
