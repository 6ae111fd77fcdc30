/*
 * No-argument action that forwards each call to the activity's player-click handler.
 */
package com.braderix.xplayer.ui.activity

internal class LiveLowPowerClickPlayAction(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.handlePlayerClick()
    }
}
