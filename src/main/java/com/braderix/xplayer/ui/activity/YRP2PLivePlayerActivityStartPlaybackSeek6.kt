/*
 * Stateless singleton callback that receives a Boolean and never uses it.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivityStartPlaybackSeek6 : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // 忽略回调结果
    }
}
