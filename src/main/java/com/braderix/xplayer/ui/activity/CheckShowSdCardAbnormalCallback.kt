/*
 * Handles the result of a Boolean support check for the playback activity. It always hides the
 * loading indicator first, then shows an alert only when the feature is not supported.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class CheckShowSdCardAbnormalCallback(
    private val activity: YRP2PPlaybackPlayerActivity
) : (Boolean) -> Unit {
    override fun invoke(supported: Boolean) {
        activity.dismissLoading()
        if (!supported) {
            activity.showAlert(
                CheckShowSdCardAbnormalMessage(
                    activity
                )
            )
        }
    }
}
