/*
 * File-private network observer for the P2P player base: the state "disconnected" alerts with
 * NetworkNotAvailableMessage's text, and other states are ignored.
 */
package com.braderix.xplayer.ui.activity

import androidx.viewbinding.ViewBinding
import com.braderix.xplayer.extension.showAlert

/**
 * 观察网络状态
 */
private class P2PBaseNetworkStateObserver(
    private val activity: YRBaseP2PPlayerActivity<ViewBinding>
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == "disconnected") {
            activity.showAlert(NetworkNotAvailableMessage(activity))
        }
    }
}
