/*
 * Handles an update-video-call response. On HTTP success it turns the nested data map into a
 * WebRtcVideoCallModel via JSON and wraps it with the device id in a WebRtcConnectionModel. It
 * then offers this model to the device's connection. A session-refresh task is scheduled only when
 * that connection exists and applyConnectionModel returns true.
 */
package com.braderix.webrtc.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.mainThread
import com.braderix.webrtc.bean.WebRtcConnectionModel
import com.braderix.webrtc.bean.WebRtcVideoCallModel
import com.braderix.webrtc.connection.WebRtcConnectionManager
import com.braderix.webrtc.repository.WebApi
import com.braderix.webrtc.util.WebRtcDataUtil

class UpdateVideoCallResult(private val deviceId: String, private val callback: (success: Boolean) -> Unit) : (Map<String, Any?>) -> Unit{
    override fun invoke(result: Map<String, Any?>) {
        WebRtcController.instance.logForDevice(deviceId, "updateVideoCall videoCall result $result")
        mainThread {
            var success = WebApi.isHttpOk(result)
            if (success) {
                val data1 = DataFormatUtil.parseParamAsMap(result, "data")
                val data2 = DataFormatUtil.parseParamAsMap(data1, "data")
                // The map goes to JSON and back to a typed model, so the model is treated as
                // nullable below.
                val videoModelJson = JsonConvertUtil.convertToJson(data2)
                val videoCallModel = JsonConvertUtil.convertData(videoModelJson, WebRtcVideoCallModel::class.java)
                val connectionModel = WebRtcConnectionModel()
                connectionModel.deviceId = deviceId
                connectionModel.videoCallModel = videoCallModel
                val connection = WebRtcConnectionManager.getConnection(deviceId)
                if (connection?.applyConnectionModel(connectionModel) == true) {
                    // A missing model or expiry falls back to 0, and a missing session_id to an
                    // empty string, before the refresh time is computed.
                    val expired = connectionModel.videoCallModel?.expired ?: 0L
                    val sessionId = videoCallModel?.session_id ?: ""
                    val refreshTime = WebRtcDataUtil.calculateRefreshTime(expired)
                    WebRtcController.instance.addRefreshVideoSessionTask(deviceId, sessionId, refreshTime)
                }
            }
            // Reports only the HTTP result, not whether the model was applied or a refresh was
            // scheduled.
            callback.invoke(success)
        }
    }
}
