package com.braderix.xplayer.ui.activity

internal class YRP2PLivePlayerActivityStartPlayOptionTask1_2_1(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {
    override fun invoke() {
        // Confirming the low power dialog acts like a click on the player button.
        activity.onPlayerClickButton()
    }
}
