/*
 * Hides the loading indicator for every result, then shows an alert only when the result is false.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class SdCardAbnormalCallback(private val activity: YRPlaybackPlayerActivity) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.dismissLoading()
        if (!result) {
            activity.showAlert(SdCardAbnormalMessage(activity))
        }
    }
}
