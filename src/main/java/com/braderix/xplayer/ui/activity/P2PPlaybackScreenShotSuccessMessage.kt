/*
 * Lazily supplies the P2P playback screen's localized screenshot-success alert text.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class P2PPlaybackScreenShotSuccessMessage(private val activity: YRP2PPlaybackPlayerActivity) : Function0<String> {
    override fun invoke() = activity.getString(R.string.yr_xplayer_screen_shot_success)
}
