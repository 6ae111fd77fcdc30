/*
 * Responds to a speed change by opening the speed dialog for that value and ignoring its callback.
 */
package com.braderix.xplayer.ui.activity

internal class PlaySpeedChangeHandler(private val activity: YRP2PPlaybackPlayerActivity) : Function1<Float, Unit> {

    override fun invoke(speed: Float) {
        activity.showPlaySpeedDialog(speed) { }
    }
}
