/*
 * Stateless singleton callback with no arguments; invoking it has no effect.
 */
package com.braderix.xplayer.ui.activity

internal object YRP2PLivePlayerActivityTalkSwitchUI1 : () -> Unit {
    override fun invoke() {
        // 空回调
    }
}
