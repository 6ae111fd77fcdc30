/*
 * Supplies the localized feature-unsupported text, read from the activity's resources on each
 * call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class FeatureUnsupportedMessage(private val activity: YRP2PPlaybackPlayerActivity) : Function0<String> {
    override fun invoke() = activity.getString(R.string.yr_xplayer_feature_unsupported)
}
