/*
 * Only logs that the offer was set; the string argument is not used.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog

class SdpOfferSetSuccessHandler(private val connection: WebRtcConnection): (String) -> Unit {

    override fun invoke(it: String) {
        YRLog.e(connection.TAG, "-->> create offer onSetSuccess ")
    }
}
