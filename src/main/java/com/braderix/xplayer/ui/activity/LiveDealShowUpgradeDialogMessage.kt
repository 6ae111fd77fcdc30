/*
 * Supplies the alert text lazily: the live screen's localized feature-unsupported string, read on
 * each call.
 */
package com.braderix.xplayer.ui.activity

import com.braderix.xplayer.R

class LiveDealShowUpgradeDialogMessage(
    private val activity: YRLivePlayerActivity
) : () -> String {

    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_feature_unsupported)
    }
}
