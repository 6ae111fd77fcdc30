/*
 * Play action for the low-power dialog that forwards to the activity's onPlayerClickButton
 * handler.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveLowPowerClickPlayAction(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.onPlayerClickButton()
    }
}
