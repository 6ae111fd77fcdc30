/*
 * Handles a session-refresh response. On HTTP success it stores the new expiry on the device's
 * connection and, if that session is still valid, schedules the next refresh. The callback always
 * receives the HTTP result.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.mainThread
import com.mivizo.logger.YRLog
import com.braderix.webrtc.connection.WebRtcConnectionManager
import com.braderix.webrtc.repository.WebApi
import com.braderix.webrtc.util.WebRtcDataUtil

class RefreshVideoSessionResult(private val deviceId: String, private val sessionId: String, private val callback: (success: Boolean) -> Unit) : (Map<String, Any?>) -> Unit {
    override fun invoke(result: Map<String, Any?>) {
        YRLog.e(WebRtcController::class.java.simpleName,"-->> refresh video session result $result")
        mainThread {
            var success = WebApi.isHttpOk(result)
            if (success) {
                val data = DataFormatUtil.parseParamAsMap(result, "data")
                val data2 = DataFormatUtil.parseParamAsMap(data, "data")
                // The expiry sits two levels deep, under data then data, and is read as a double
                // and truncated to Long.
                val expired = DataFormatUtil.parseParamAsDouble(data2, "expired").toLong()

                WebRtcConnectionManager.getConnection(deviceId)?.setSessionExpired(sessionId,expired)
                if (WebRtcConnectionManager.getConnection(deviceId)?.isSessionIdValid(sessionId) == true) {
                    val refreshTime = WebRtcDataUtil.calculateRefreshTime(expired)
                    WebRtcController.instance.addRefreshVideoSessionTask(deviceId, sessionId, refreshTime)
                }
            }
            // Reports only the HTTP outcome, even when the device has no connection and nothing
            // was stored or scheduled.
            callback.invoke(success)
        }
    }
}
