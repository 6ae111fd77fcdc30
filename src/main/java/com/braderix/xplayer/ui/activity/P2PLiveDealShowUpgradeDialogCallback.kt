/*
 * Calls showLoadingIfNeeded on the P2P live screen, then alerts that the feature is unsupported
 * when p1 is false.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.extension.showAlert

class P2PLiveDealShowUpgradeDialogCallback(private val activity: YRP2PLivePlayerActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        activity.showLoadingIfNeeded()
        if (!p1) {
            activity.showAlert(P2PLiveDealShowUpgradeDialogMessage(activity))
        }
    }
}
