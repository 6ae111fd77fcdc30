/*
 * Supplies the alert text lazily, reading the unsupported-feature string from the activity's
 * resources only when invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

internal class SdCardAbnormalMessage(private val activity: YRPlaybackPlayerActivity) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_feature_unsupported)
    }
}
