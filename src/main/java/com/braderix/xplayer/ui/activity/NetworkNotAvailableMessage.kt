/*
 * Supplies the localized network-unavailable message, read from the given player activity's string
 * resources, each time it is called as a function.
 */
package com.braderix.xplayer.ui.activity

import androidx.viewbinding.ViewBinding
import com.braderix.xplayer.R

/**
 * 网络异常
 */
internal class NetworkNotAvailableMessage(
    private val activity: YRBaseP2PPlayerActivity<ViewBinding>
) : () -> String {
    override fun invoke(): String {
        return activity.getString(R.string.yr_xplayer_network_not_available)
    }
}
