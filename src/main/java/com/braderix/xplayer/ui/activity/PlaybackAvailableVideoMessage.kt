/*
 * Supplies the localized available-video playback text, resolved from activity resources on every
 * call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class PlaybackAvailableVideoMessage(private val activity: YRP2PPlaybackPlayerActivity) : Function0<String> {
    override fun invoke() = activity.getString(R.string.yr_xplayer_playback_available_video)
}
