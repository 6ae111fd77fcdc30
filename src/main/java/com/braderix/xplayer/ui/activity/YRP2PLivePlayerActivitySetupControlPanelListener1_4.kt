/*
 * Boolean callback with an empty body, so the value it receives is discarded.
 */
package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述空实现
 */
internal object YRP2PLivePlayerActivitySetupControlPanelListener1_4 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
