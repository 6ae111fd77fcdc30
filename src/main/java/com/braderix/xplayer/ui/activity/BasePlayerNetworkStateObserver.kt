/*
 * Network state observer for a player screen: the status "disconnected" shows the
 * network-not-available alert, and every other status is ignored.
 */
package com.braderix.xplayer.ui.activity

import androidx.viewbinding.ViewBinding
import com.braderix.xplayer.R
import com.braderix.xplayer.extension.showAlert

class BasePlayerNetworkStateObserver(private val activity: YRBasePlayerActivity<ViewBinding>):(String)->Unit {

    override fun invoke(status: String) {
        if (status == "disconnected") {
            activity.showAlert { activity.getString(R.string.yr_xplayer_network_not_available) }
        }
    }
}
