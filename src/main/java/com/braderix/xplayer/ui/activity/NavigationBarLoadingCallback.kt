/*
 * Ends a loading phase by always dismissing the loading indicator, and on failure also alerts that
 * the feature is unsupported.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

internal class NavigationBarLoadingCallback(private val activity: YRP2PPlaybackPlayerActivity) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        activity.dismissLoading()
        if (!success) {
            activity.showAlert(FeatureUnsupportedMessage(activity))
        }
    }

}
