/*
 * Returns the same available-video string resource as PlaybackAvailableVideoMessage, resolved on
 * each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class PlaybackAvailableVideoMessageAlt(private val activity: YRP2PPlaybackPlayerActivity) : Function0<String> {
    override fun invoke() = activity.getString(R.string.yr_xplayer_playback_available_video)
}
