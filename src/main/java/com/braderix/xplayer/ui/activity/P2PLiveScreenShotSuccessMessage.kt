/*
 * Lazily supplies the P2P live screen's localized screenshot-success text for an alert.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class P2PLiveScreenShotSuccessMessage(
    private val activity: YRP2PLivePlayerActivity
) : () -> String {
    override fun invoke(): String =
        activity.getString(R.string.yr_xplayer_screen_shot_success)
}
