/*
 * No-argument action that calls the activity's talk-and-waveout click handler with 1.
 */
package com.braderix.xplayer.ui.activity

internal class LiveTalkClickAction(private val activity: YRLivePlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.onTalkAndWaveoutClick(1)
    }
}
