/*
 * Stateless singleton callback that drops its nullable String argument, whether null or not.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivitySubscribePlayEventObserver2 : (String?) -> Unit {

    override fun invoke(it: String?) {
        // 忽略回调结果
    }
}
