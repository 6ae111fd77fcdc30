package com.braderix.xplayer.ui.activity

/**
 * Passed to stopRecording as its completion callback; it ignores the Boolean result, so stopping
 * records nothing afterwards.
 */
internal object YRP2PLivePlayerActivitySetupControlPanelListener1_2_1 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
    }
}
