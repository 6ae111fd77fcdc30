/*
 * Boolean callback with an empty body; the event value it receives is ignored.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述空实现
 */
internal object YRP2PLivePlayerActivitySetupObserve5_1 : Function1<Boolean, Unit> {
    override fun invoke(event: Boolean) {
    }
}
