/*
 * Supplies the alert text as a function: each call reads the unsupported-feature string from the
 * activity's resources.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class CheckShowSdCardAbnormalMessage(
    private val activity: YRP2PPlaybackPlayerActivity
) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_feature_unsupported)
    }
}
