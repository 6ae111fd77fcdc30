/*
 * Bridges middle-service calls to WebSocket connections that are keyed by a string identifier.
 * connect turns a parameter map into a WsConnectionModel for YRWebSocketManager, and it also
 * stores a local WebSocketModel that records the isSupportHttp flag, which send later checks. send
 * writes JSON over the socket when a manager exists for the identifier; otherwise it posts through
 * sendByHttps and feeds the reply back as a message event. Listeners are registered per function
 * name in a YRMultiplesListen and are reached through one bridge lambda per identifier, which the
 * dispatch methods look up and run on the main thread.
 */
package com.braderix.websocket.controller

import android.content.Context
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMultiplesListen
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.braderix.websocket.analytics.YRWebSocketAnalytics
import com.braderix.websocket.middleservice.YRWebSocketServiceUtil
import com.braderix.websocket.tools.runOnMainThread
import com.braderix.websocket.wswraper.WsConnectionModel

/**
 * All state lives in this singleton's plain maps keyed by identifier, so an entry stays until it
 * is removed or replaced.
 */
object YRWebSocketController {
    private val logTag = YRWebSocketManager.buildLogTag(javaClass.simpleName)
    /**
     * Groups every registered YRMiddleServiceListener by function name; the bridge lambdas call
     * callBack on it to send one event to each listener under that name.
     */
    private val multiplesListen = YRMultiplesListen()
    /**
     * Holds one bridge lambda per identifier, installed by the first addConnectionEventListener
     * for it. dispatchConnectionEvent looks the bridge up here.
     */
    private val connectionListeners = mutableMapOf<String, (identifier: String, state: String, data: Map<String, Any?>?) -> Unit>()
    /**
     * Holds one bridge per identifier, installed by the first addMessageEventListener for it.
     * dispatchMessageEvent looks the bridge up here.
     */
    private val messageListeners = mutableMapOf<String, (identifier: String, data: Any?) -> Unit>()
    /**
     * The connected flag of each model comes from the isSupportHttp parameter at connect time, not
     * from the socket's state.
     */
    private val webSocketModels = mutableMapOf<String, WebSocketModel>()

    // === Internal Helper Methods ===
    fun invokeListenResponseScCallback(parameters: Map<String, Any?>?, response: YRMiddleServiceResponse<*>) {
        // Replies go to the listener passed inside the parameters under "scCallBack_", posted to
        // the main thread. If that entry is missing or is not a YRMiddleServiceListener, nothing
        // is called.
        runOnMainThread {
            (parameters?.get("scCallBack_") as? YRMiddleServiceListener)?.onCall(response)
        }
    }

    /**
     * A null listener drops the response; a null response is passed on as is.
     */
    fun invokeListener(listener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>?) {
        listener?.onCall(response)
    }

    fun addWebSocketModel(key: String, webSocketModel: WebSocketModel) {
        // Empty keys are ignored. An existing entry is replaced, so reconnecting with the same
        // identifier resets its flag.
        if (key.isEmpty()) return
        removeWebSocketModel(key)
        webSocketModels[key] = webSocketModel
    }

    fun removeWebSocketModel(key: String) {
        // A missing or empty key is a no-op.
        if (key.isEmpty() || !webSocketModels.containsKey(key)) return
        webSocketModels.remove(key)
    }

    fun hasWebSocketModel(key: String): Boolean {
        return key.isNotEmpty() && webSocketModels.containsKey(key)
    }

    fun isWebSocketConnected(key: String): Boolean {
        // True only when a model exists and its flag, set from isSupportHttp, is true. send uses
        // this to decide whether the HTTPS path may be taken while a manager exists.
        return hasWebSocketModel(key) && webSocketModels[key]?.connected == true
    }

    fun dispatchConnectionEvent(identifier: String, state: String, data: Map<String, Any?>?) {
        // Without a bridge for the identifier, the event is dropped silently.
        connectionListeners[identifier]?.invoke(identifier, state, data)
    }

    fun dispatchMessageEvent(identifier: String, data: Any?) {
        // Also used by send to deliver HTTPS replies, so listeners receive them the same way as
        // socket messages.
        messageListeners[identifier]?.invoke(identifier, data)
    }

    fun createConnectionModel(
        context: Context,
        identifier: String,
        url: String,
        connectTimeout: Long,
        pingInterval: Long,
        retryCount: Int,
        retryInterval: Int,
        headers: Map<String, Any?>?
    ): WsConnectionModel {
        // Values are copied as given; connect passes durations already converted to milliseconds.
        return WsConnectionModel(context).apply {
            this.identifier = identifier
            this.url = url
            this.headers = headers
            this.connectTimeout = connectTimeout
            this.pingInterval = pingInterval
            this.retryCount = retryCount
            this.retryInterval = retryInterval
        }
    }

    // === Connection Management ===
    fun connect(parameters: Map<String, Any>?, callback: (ok: Boolean) -> Unit) {
        YRLog.e(logTag, "-->> connect parameters $parameters")
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        var url = DataFormatUtil.parseParamAsString(parameters, "url")
        // Unlike the intervals below, the timeout has no default, so a missing or zero value
        // reaches the manager as 0 ms.
        var connectTimeout = DataFormatUtil.parseParamAsInt(parameters, "timeout")
        var headers = DataFormatUtil.parseParamAsMap(parameters, "header")
        var isSupportHttp = DataFormatUtil.parseParamAsBoolean(parameters, "isSupportHttp")
        // Missing or non-positive values fall back to defaults in seconds: ping 5, retries 0,
        // retry interval 5. For example, pingInterval -1 becomes 5 and later 5000 ms.
        var pingInterval = DataFormatUtil.parseParamAsInt(parameters, "pingInterval").takeIf { it > 0 } ?: 5
        var retryCount = DataFormatUtil.parseParamAsInt(parameters, "retryCount").takeIf { it > 0 } ?: 0
        var retryInterval = DataFormatUtil.parseParamAsInt(parameters, "retryInterval").takeIf { it > 0 } ?: 5
        // An empty identifier or url, or a missing application context, fails before any state is
        // touched.
        if (key.isEmpty() || url.isEmpty() || YRActivityManager.application == null) {
            callback(false)
            return
        }
        // The model is stored before the manager is called, so the isSupportHttp choice is
        // recorded before any connection work starts.
        val webSocketModel = WebSocketModel().apply {
            this.key = key
            this.connected = isSupportHttp
        }
        addWebSocketModel(key, webSocketModel)
        // Seconds become milliseconds here: a timeout of 10 becomes 10000, and a retryInterval of
        // 3 becomes 3000, kept as an Int.
        val connectionModel = createConnectionModel(
            context = YRActivityManager.application!!,
            identifier = key,
            url = url,
            connectTimeout = connectTimeout.toLong() * 1000,
            pingInterval = pingInterval.toLong() * 1000,
            retryCount = retryCount,
            retryInterval = retryInterval * 1000,
            headers = headers
        )
        YRWebSocketManager.connect(connectionModel)
        // true is reported right after the hand-off, so it only means the parameters passed the
        // checks above.
        callback(true)
    }

    fun disconnect(parameters: Map<String, Any>?, callback: (ok: Boolean) -> Unit) {
        YRLog.e(logTag, "-->> disconnect parameters $parameters")
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        if (key.isEmpty()) {
            callback(false)
            return
        }
        // The local model is dropped before the manager disconnects. Listener bridges for the
        // identifier are not touched.
        removeWebSocketModel(key)
        YRWebSocketManager.disconnect(key)
        callback(true)
    }

    // === Event Listeners ===
    fun addConnectionEventListener(protocol: Map<String, Any>?, parameters: Map<String, Any>?, listenerKey: Any?, listener: YRMiddleServiceListener?) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val funcName = YRWebSocketServiceUtil.getFunctionName(protocol)
        // Both listenerKey and listener are required. A failure still answers through scCallBack_
        // with a parameter-error response.
        if (key.isEmpty() || funcName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(parameters, YRMiddleService.errorParametersResponse(""))
            return
        }
        // Entries are keyed by function name and listenerKey, so several listeners can share one
        // identifier's bridge.
        multiplesListen.addListen(funcName, listenerKey, listener)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
        // Only the first registration per identifier installs a bridge, and that bridge keeps the
        // funcName it captured at that time.
        if (connectionListeners[key] != null) return
        connectionListeners[key] = { identifier, state, data ->
            // 创建新的Map包含identifier和其他参数
            runOnMainThread {
                // The event is wrapped as a map of identifier, state and data, then delivered on
                // the main thread to the listeners under funcName.
                multiplesListen.callBack(funcName, YRMiddleService.okResponse(mapOf(
                    "identifier" to identifier,
                    "state" to state,
                    "data" to data
                )))
            }
        }
    }

    fun removeConnectionEventListener(protocol: Map<String, Any>?, parameters: Map<String, Any>?, listenerKey: Any?, listener: YRMiddleServiceListener?) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val funcName = YRWebSocketServiceUtil.getFunctionName(protocol)
        if (key.isEmpty() || funcName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(parameters, YRMiddleService.errorParametersResponse(""))
            return
        }
        // Only the listenerKey entry is removed. The listener argument must still be non-null to
        // pass the check, and the identifier's bridge stays installed.
        multiplesListen.removeListen(funcName, listenerKey)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
    }

    fun addMessageEventListener(protocol: Map<String, Any>?, parameters: Map<String, Any>?, listenerKey: Any?, listener: YRMiddleServiceListener?) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val funcName = YRWebSocketServiceUtil.getFunctionName(protocol)
        if (key.isEmpty() || funcName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(parameters, YRMiddleService.errorParametersResponse(""))
            return
        }
        multiplesListen.addListen(funcName, listenerKey, listener)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
        // Works like the connection case: the first registration installs the bridge, and later
        // ones only add listeners under funcName.
        if (messageListeners[key] != null) return
        messageListeners[key] = { identifier, data ->
            // 创建新的Map包含identifier和其他参数
            runOnMainThread {
                multiplesListen.callBack(funcName, YRMiddleService.okResponse(mapOf(
                    "identifier" to identifier,
                    "data" to data
                )))
            }

        }
    }

    fun removeMessageEventListener(protocol: Map<String, Any>?, parameters: Map<String, Any>?, listenerKey: Any?, listener: YRMiddleServiceListener?) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val funcName = YRWebSocketServiceUtil.getFunctionName(protocol)
        if (key.isEmpty() || funcName.isEmpty() || listenerKey == null || listener == null) {
            invokeListenResponseScCallback(parameters, YRMiddleService.errorParametersResponse(""))
            return
        }
        // Mirrors removeConnectionEventListener: the bridge in messageListeners remains.
        multiplesListen.removeListen(funcName, listenerKey)
        val response = YRMiddleService.okResponse(true)
        invokeListenResponseScCallback(parameters, response)
    }

    // === Message Sending ===
    fun send(parameters: Map<String, Any>?, callback: (ok: Boolean) -> Unit) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val sendData = DataFormatUtil.parseParamAsMap(parameters, "data")
        // An empty identifier or an empty data map fails immediately, with no socket or HTTPS
        // attempt.
        if (key.isEmpty() || sendData.isEmpty()) {
            callback(false)
            return
        }
        // With no manager for the identifier, control skips this block and goes to the HTTPS path
        // below.
        if (YRWebSocketManager.getManager(key) != null) {
            // Without HTTP fallback the message always goes over the socket
            if (!isWebSocketConnected(key)) {
                YRWebSocketManager.sendMessage(key, JsonConvertUtil.convertToJson(sendData).toString())
                callback(true)
                return
            }
            // With isSupportHttp set, the socket is used only while the manager reports it
            // connected. Otherwise control falls through to HTTPS.
            if (YRWebSocketManager.getManager(key)?.isConnected() == true) {
                YRWebSocketManager.sendMessage(key, JsonConvertUtil.convertToJson(sendData).toString())
                callback(true)
                return
            }
        }
        sendByHttps(parameters) { response ->
            dispatchMessageEvent(DataFormatUtil.parseParamAsString(response, "identifier"), response["data"])
        }
        // true is reported before the HTTPS request finishes, whatever its outcome.
        callback(true)
    }

    fun sendByHttps(parameters: Map<String, Any>?, callback: (response: Map<String, Any?>) -> Unit) {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val sendData = DataFormatUtil.parseParamAsMap(parameters, "data")
        val method = DataFormatUtil.parseParamAsString(sendData, "method")
        val msgId = DataFormatUtil.parseParamAsString(sendData, "msg_id")
        // Each early exit still calls back with a payload holding only the msg_id, so the caller
        // can match the failure to its request.
        if (key.isEmpty() || sendData.isEmpty() || method.isEmpty()) {
            callback(mapOf("identifier" to key, "data" to (JsonConvertUtil.convertToJson(mapOf("msg_id" to msgId)) ?: "")))
            return
        }
        // No extra headers are added; the empty map is sent as requestHeaders.
        val header = mutableMapOf<String, Any>()
        val param = mutableMapOf<String, Any>()
        param["signType"] = "2"
        param["version"] = "v2"
        param["hostTag"] = "web_baseurl"
        param["requestHeaders"] = header
        // Only these two methods map to a path, for example "atr.get" to "device/attr/get". Any
        // other method leaves path unset and is caught by the check below.
        when (method) {
            "atr.set" -> param["path"] = "device/attr/set"
            "atr.get" -> param["path"] = "device/attr/get"
        }
        // The whole data map, including method and msg_id, becomes the request body.
        param["requestParam"] = sendData
        if (DataFormatUtil.parseParamAsString(param, "path").isEmpty()) {
            callback(mapOf("identifier" to key, "data" to (JsonConvertUtil.convertToJson(mapOf("msg_id" to msgId)) ?: "")))
            return
        }
        YRMiddleServiceManager.requestAsync("yrcx://yrbusiness/network/post", param) { response ->
            YRLog.e(javaClass.name, "-->> debug sendByHttps post code ${response?.code} responsed ${response?.responsed} ")
            // Success is code 1000. The responsed string is parsed as a JSON object, and its
            // "data" field is cast to a map before re-serialising; a null result becomes an empty
            // string.
            if (response != null && response.code == 1000) {
                val responseData = JsonConvertUtil.convertData(
                    DataFormatUtil.parseString(response.responsed),
                    object : TypeToken<Map<String, Any?>>() {}
                )
                val result = responseData?.get("data")?.let { JsonConvertUtil.convertToJson(it as? Map<*, *>) }
                callback(mapOf("identifier" to key, "data" to (result ?: "")))
            } else {
                // A null response or any other code falls back to the msg_id-only payload.
                callback(mapOf("identifier" to key, "data" to (JsonConvertUtil.convertToJson(mapOf("msg_id" to msgId)) ?: "")))
            }
        }
    }

    // === Configuration ===
    fun configure(parameters: Map<String, Any>?): Boolean {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        val data = DataFormatUtil.parseParamAsMap(parameters, "data")
        // Returns false without calling the manager when the identifier or data is empty.
        if (key.isEmpty() || data.isEmpty()) {
            return false
        }
        YRWebSocketManager.configure(key, data)
        return true
    }

    // === Statistics and Monitoring ===
    fun getConnectionStatistics(parameters: Map<String, Any>?): Map<String, Any?> {
        val key = YRWebSocketServiceUtil.getIdentifier(parameters)
        // Fetched even for an empty identifier; its entries form the base of the result.
        val connectionState = YRWebSocketManager.getConnectionState(key)

        // 获取连接统计数据
        val sessionData = if (key.isNotEmpty()) {
            // Session and message stats are looked up only for a non-empty identifier, and null
            // results leave their keys out.
            YRWebSocketAnalytics.getSessionData(key)
        } else null

        // 获取消息统计数据
        val messageStats = if (key.isNotEmpty()) {
            YRWebSocketAnalytics.getMessageStats(key)
        } else null

        // The connection-state entries go in first; session_data and message_stats are then set as
        // nested maps and overwrite same-named keys. send_success_rate is successes divided by
        // attempts as a Double, so 8 of 10 gives 0.8. With zero attempts it is 0.0 instead of
        // dividing by zero.
        val statistics = mutableMapOf<String, Any?>()

        // 添加基本连接状态
        statistics.putAll(connectionState)

        // 添加会话统计数据
        sessionData?.let { session ->
            statistics["session_data"] = mapOf(
                "connection_duration" to session.connectionDuration,
                "session_duration" to session.sessionDuration,
                "connection_attempts" to session.connectionAttempts,
                "connection_failures" to session.connectionFailures,
                "is_connected" to session.isConnected,
                "network_changes" to session.networkChanges,
                "last_error" to session.lastErrorMsg,
                "quality_score" to YRWebSocketAnalytics.getQualityScore(key)
            )
        }

        // 添加消息统计数据
        messageStats?.let { stats ->
            statistics["message_stats"] = mapOf(
                "total_send_attempts" to stats.totalSendAttempts.get(),
                "total_send_success" to stats.totalSendSuccess.get(),
                "total_send_failures" to stats.totalSendFailures.get(),
                "total_received" to stats.totalReceived.get(),
                "total_sent_bytes" to stats.totalSentBytes.get(),
                "total_received_bytes" to stats.totalReceivedBytes.get(),
                "send_success_rate" to if (stats.totalSendAttempts.get() > 0)
                    stats.totalSendSuccess.get().toDouble() / stats.totalSendAttempts.get() else 0.0
            )
        }

        return statistics
    }
}
