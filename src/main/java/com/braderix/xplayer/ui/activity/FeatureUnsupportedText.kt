/*
 * Supplies the localized feature-unsupported message as a text callback, read from the activity's
 * string resources when invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class FeatureUnsupportedText(private val activity: YRPlaybackPlayerActivity) : UnitTextCallback {
    override fun invoke(): String = activity.getString(R.string.yr_xplayer_feature_unsupported)
}
