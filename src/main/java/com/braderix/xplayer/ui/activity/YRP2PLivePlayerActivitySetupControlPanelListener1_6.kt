package com.braderix.xplayer.ui.activity

/**
 * 本类用于：描述空实现
 */
internal object YRP2PLivePlayerActivitySetupControlPanelListener1_6 : Function1<Boolean, Unit> {
    /**
     * Callback that ignores its Boolean result; nothing happens on either outcome.
     */
    override fun invoke(p1: Boolean) {}
}
