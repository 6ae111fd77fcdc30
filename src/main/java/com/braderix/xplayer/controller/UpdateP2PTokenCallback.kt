package com.braderix.xplayer.controller

import com.mivizo.logger.YRLog
import com.braderix.YRCXSDK
import com.braderix.xplayer.p2p.YRP2PDeviceCmdApi

internal object UpdateP2PTokenCallback : ((String) -> Unit) {
    /**
     * Hands the new token to the device command API along with the client secret, so later
     * commands use it.
     */
    override fun invoke(value: String) {
        val p2pToken: String = value
        // The token itself is a credential, so only its length is logged
        YRLog.e(XPlayerController.TAG, "-->> addYRBusinessListener p2pToken length ${p2pToken.length}")
        YRP2PDeviceCmdApi.updateToken(YRCXSDK.clientSecret, p2pToken)
    }

}
