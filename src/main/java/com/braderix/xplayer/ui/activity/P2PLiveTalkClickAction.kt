/*
 * Talk-button action that calls the activity's talk-and-waveout handler with argument 1.
 */
package com.braderix.xplayer.ui.activity

internal class P2PLiveTalkClickAction(
    private val activity: YRP2PLivePlayerActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.handleTalkAndWaveoutClick(1)
    }
}
