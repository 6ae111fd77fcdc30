/*
 * Receives the WebSocket lifecycle callbacks for the connection named by wsKey and passes each one
 * to the tracker, the analytics recorder and the controller's event dispatch. The connect, failure
 * and disconnect callbacks update timestamps or counters, then dispatch a "connected" or
 * "disconnected" event with a payload map. Text frames are forwarded as message events. Each
 * override calls super before doing its own work.
 */
package com.braderix.websocket.controller

import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.websocket.analytics.YRWebSocketAnalytics
import com.braderix.websocket.analytics.YRWebSocketAnalyticsHelper
import com.braderix.websocket.wswraper.WrappedWebSocketListener
import com.braderix.websocket.wswraper.WsWrapperException
import okhttp3.Response
import okio.ByteString

class YRWsListener(key: String) : WrappedWebSocketListener() {
    private val logTag = YRWebSocketManager.buildLogTag(this::class.java.simpleName)
    /**
     * Every callback reads this value, so changing it redirects all later reports and events.
     */
    var wsKey: String = key

    override fun onConnected(response: Response?) {
        super.onConnected(response)
        logMessage("onConnected")
        
        // 上报连接建立事件
        YRWebSocketTracker.updateConnectedTime(wsKey)
        // A missing response is reported as code 200.
        YRWebSocketAnalytics.onConnected(wsKey, response?.code ?: 200)
        
        // The connection map falls back to empty when the tracker has nothing for this key.
        YRWebSocketController.dispatchConnectionEvent(
            wsKey,
            "connected",
            mapOf("connection" to (YRWebSocketTracker.getConnectionInfo(wsKey) ?: emptyMap()))
        )
    }

    override fun onConnectFailed(t: Throwable?, response: Response?) {
        super.onConnectFailed(t, response)
        logMessage("onConnectFailed error $t response ${response?.code}")

        // A missing response gives code 0, and a missing throwable gives an empty message.
        val responseCode = response?.code ?: 0
        val errorMsg = t?.toString() ?: ""

        // 仅在有响应或出现非封装层异常时上报
        if (response == null && (t == null || t is WsWrapperException)) {
            return
        }

        // 上报连接断开事件
        YRWebSocketAnalytics.onDisconnected(wsKey, errorMsg, responseCode, false)
        YRWebSocketAnalytics.onConnectionError(wsKey, errorMsg, responseCode)

        // 获取连接质量数据
        val qualityReport = YRWebSocketAnalyticsHelper.getConnectionReport(wsKey)
        XLogHelper.log(logTag, "-->> 连接质量报告:\n ${DataFormatUtil.parseParamAsString(qualityReport,"report")}")
        val errMap = buildConnectReport(
            responseCode = responseCode,
            errorMsg = errorMsg,
            qualityReport = qualityReport
        )
        // The tracker is updated and the reconnect counter reset before the disconnected event is
        // dispatched.
        YRWebSocketTracker.updateDisconnectedTime(wsKey)
        YRWebSocketTracker.updateErrorInfo(wsKey, errorMsg)
        YRWebSocketAnalytics.resetReconnectAttempts(wsKey)
        YRWebSocketController.dispatchConnectionEvent(
            wsKey,
            "disconnected",
            errMap
        )
    }

    override fun onDisconnect(code: Int, reason: String?) {
        super.onDisconnect(code, reason)
        logMessage("onDisconnect code $code reason $reason")

        // 上报连接断开事件
        YRWebSocketAnalytics.onDisconnected(wsKey, reason ?: "", code, false)
        // Unlike the failure path, this payload carries only errorMsg, with no response code or
        // quality report.
        YRWebSocketController.dispatchConnectionEvent(
            wsKey,
            "disconnected",
            mapOf("errorMsg" to (reason ?: ""))
        )
    }

    override fun onClosing(code: Int, reason: String?) {
        super.onClosing(code, reason)
    }

    override fun onCountReport(count: Int) {
        super.onCountReport(count)
        // The count is passed through as the reconnect attempt number.
        YRWebSocketAnalytics.onReconnectAttempt(wsKey, count)
    }

    /**
     * Assembles the payload for the failure event; wsInfo and connection fall back to empty maps
     * when the manager or tracker has no entry, while qualityReport may stay null.
     */
    private fun buildConnectReport(
        responseCode: Int,
        errorMsg: String,
        qualityReport: Map<*, *>?
    ): Map<String, Any?> {
        return mapOf(
            "responseCode" to responseCode,
            "errorMsg" to errorMsg,
            "wsInfo" to (YRWebSocketManager.getManager(wsKey)?.getWsInfo() ?: emptyMap()),
            "connection" to (YRWebSocketTracker.getConnectionInfo(wsKey) ?: emptyMap()),
            "qualityReport" to qualityReport
        )
    }
    override fun onTextMessage(text: String?) {
        super.onTextMessage(text)
        logMessage("responseText \n${text}")
        // Size is the UTF-8 byte count, so "é" counts 2; null text counts 0.
        val messageSize = text?.toByteArray()?.size ?: 0
        YRWebSocketAnalytics.onMessageReceived(wsKey, messageSize, "text")
        // Null text is dispatched as an empty string.
        YRWebSocketController.dispatchMessageEvent(wsKey, text ?: "")
    }

    override fun onBinaryMessage(text: ByteString?) {
        super.onBinaryMessage(text)
        logMessage("onMessage \n${text}")
        // A null frame counts as size 0.
        val messageSize = text?.size ?: 0
        YRWebSocketAnalytics.onMessageReceived(wsKey, messageSize, "binary")
    }

    fun logMessage(msg: String) {
        // Every listener message is logged at error level, prefixed with the key.
        YRLog.e(logTag, "-->> key $wsKey ${msg}")
    }
}
