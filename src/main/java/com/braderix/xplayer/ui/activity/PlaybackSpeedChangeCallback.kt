/*
 * Forwards a selected playback speed to the activity, which opens its speed dialog with that
 * value.
 */
package com.braderix.xplayer.ui.activity

internal class PlaybackSpeedChangeCallback(private val activity: YRPlaybackPlayerActivity) : (Float) -> Unit {
    override fun invoke(speed: Float) {
        activity.showPlaySpeedDialog2(speed)
    }
}
