/*
 * Wraps per-device WebSocket requests into one callback shape: a success flag, a method number
 * marking which handler callback fired, and a data map. Each request first looks up the handler
 * registered for the device id. The first handler lambda's Boolean is forwarded with method 1, and
 * the response payload with method 2. A response counts as successful when its "code" equals 1000.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.websocket.WebSocketApi
import com.braderix.xplayer.websocket.WebSocketHandlerManager

/**
 * @description: 设备WebSocket请求实现
 **/
object YRWebSocketRepository {

    /**
     * 获取设备ATR信息
     */
    fun sendGetDeviceAtr(
        deviceId: String,
        callback: (success: Boolean, method: Int, Map<String, Any?>) -> Unit
    ) {
        // If no handler exists for deviceId, the safe call skips the request entirely and callback
        // is never invoked.
        WebSocketHandlerManager.getHandler(deviceId)?.getDeviceInfo(
            { success ->
                callback.invoke(success, 1, emptyMap())
            }
        ) { key, payloadMap ->
            // 返回码 1000 表示成功
            val retCode = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt()
            // The code is read as a Double and truncated, so 1000.0 becomes 1000 and succeeds.
            val success = retCode == 1000
            // Only the nested "data" map is passed on, not the whole payload.
            val data = DataFormatUtil.parseParamAsMap(payloadMap, "data")
            callback.invoke(success, 2, data)
        }
    }

    /**
     * 设备OTA信息
     */
    fun sendGetDeviceOtaInfo(
        deviceId: String,
        callback: (success: Boolean, method: Int, Map<String, Any?>) -> Unit
    ) {
        WebSocketHandlerManager.getHandler(deviceId)?.getOtaStatus(
            { success ->
                callback.invoke(success, 1, emptyMap())
            }
        ) { key, payloadMap ->
            // 返回码 1000 表示成功
            val retCode = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt()
            val success = retCode == 1000
            val data = DataFormatUtil.parseParamAsMap(payloadMap, "data")
            callback.invoke(success, 2, data)
        }
    }

    /**
     * 获取SD卡视频时间
     */
    fun sendGetSDVideo(
        deviceId: String,
        params: Map<String, Any>,
        callback: (success: Boolean, method: Int, Map<String, Any?>) -> Unit
    ) {
        // Here the first callback is ignored and resultCallback reports with method 1, while a
        // separate response under respKey reports with method 2.
        WebSocketHandlerManager.getHandler(deviceId)?.getLocalVideoTime(
            params = params,
            callback = {
            },
            resultCallback = { key, payloadMap ->
                // 返回码 1000 表示成功
                val retCode = DataFormatUtil.parseParamAsDouble(payloadMap, "code").toInt()
                val success = retCode == 1000
                val data = DataFormatUtil.parseParamAsMap(payloadMap, "data")
                callback.invoke(success, 1, data)
            },
            respKey = WebSocketApi.buildResponseMethod("GetLocalVideoTimeResp"),
            respResultCallback = { key, payloadMap ->
                val success = payloadMap.isNotEmpty()
                val msgId = DataFormatUtil.parseParamAsString(payloadMap, "msg_id")
                if (msgId.equals(key, true)) {
                    // Reported only when the payload's msg_id matches key ignoring case; success
                    // here just means the payload is non-empty, and the whole payload is passed.
                    callback.invoke(success, 2, payloadMap)
                }
            }
        )
    }

}
