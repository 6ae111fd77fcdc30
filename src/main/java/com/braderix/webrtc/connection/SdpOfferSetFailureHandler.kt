/*
 * Logs a failure to set the created offer and reports a connect failure with true and a fixed
 * reason.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog

class SdpOfferSetFailureHandler(private val connection: WebRtcConnection): (String) -> Unit {

    override fun invoke(it: String) {
        YRLog.e(connection.TAG, "-->> create offer onSetFailure ")
        connection.reportConnectFailure(true, "createOffer setFailure")
    }
}
