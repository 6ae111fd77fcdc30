/*
 * Looks up the feature-unsupported string from the activity's resources each time it is invoked.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

/**
 * Supplies the "feature unsupported" message text.
 */
internal class PlaybackHelpTextAction(
    private val activity: YRBaseXPlayerActivity<*>,
) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_feature_unsupported)
    }
}
