/*
 * Completion callback that always hides loading first and shows a feature-unsupported alert only
 * when the result is false.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class NavigationCallback(private val activity: YRPlaybackPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.hideLoading()
        // A true result gives no feedback beyond removing the indicator.
        if (!result) {
            activity.showAlert(FeatureUnsupportedText(activity))
        }
    }
}
