/*
 * Dismisses the live screen's loading, then alerts that the feature is unsupported only when
 * toBeUpgrade is false.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

class LiveDealShowUpgradeDialogCallback(
    private val activity: YRLivePlayerActivity
) : (Boolean) -> Unit {

    override fun invoke(toBeUpgrade: Boolean) {
        activity.dismissLoading()
        if (!toBeUpgrade) {
            activity.showAlert(LiveDealShowUpgradeDialogMessage(activity))
        }
    }
}
