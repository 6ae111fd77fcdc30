package com.braderix.xplayer.ui.activity

/**
 * Forwards to the activity's player click handler with no arguments.
 */
internal class StopLowPowerPlay2_1(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.handlePlayerClick()
    }
}
