/*
 * Logs a failed offer creation and reports a connect failure to the connection with true and a
 * fixed reason.
 */
package com.braderix.webrtc.connection

import com.mivizo.logger.YRLog

class SdpOfferCreateFailureHandler(private val connection: WebRtcConnection): (String) -> Unit {

    override fun invoke(it: String) {
        YRLog.e(connection.TAG, "-->> create offer onCreateFailure ")
        connection.reportConnectFailure(true, "createOffer createFailure")
    }
}
