/*
 * Supplies the localized screenshot success message on demand, through a no-argument callback that
 * returns a String.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * Lets alert helpers such as showAlert take a text producer, which is read only when invoked,
 * instead of a ready string.
 */
internal typealias UnitTextCallback = () -> String

internal class PlaybackScreenShotSuccessText(private val activity: YRPlaybackPlayerActivity) : UnitTextCallback {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_screen_shot_success)
}
