/*
 * Matches requests sent to one device over the websocket with the messages that come back.
 * `service` and `getAtr` each create a fresh payload id. They register a result callback under
 * that id with a 10-second main-looper timeout. When a response method name is given, they also
 * register a method callback under that name and id, with its own 10-second timeout. Only then do
 * they send through `WebSocketApi`. Incoming messages arrive via the listener registered in `init`
 * and are dropped unless the code is 1000 and the uuid matches `deviceId`. Accepted messages go to
 * the result callback by `msg_id`, then to the method callback by `method` and `msg_id`, then to
 * every listener. Whichever comes first, reply or timeout, removes both the callback and its
 * timeout entry.
 */
package com.braderix.webrtc.websocket

import android.os.Handler
import android.os.Looper
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.google.gson.reflect.TypeToken
import com.braderix.webrtc.base.WRConfigureManager

class WebSocketHandler(private var deviceId: String, private var model: String) {
    private val tag = WebSocketHandler::class.java.name
    /**
     * Incremented before use, so the first id ends in "-1". It is never reset for the life of this
     * handler.
     */
    private var sequence: Int = 0
    /**
     * Keyed by payload id; each entry is paired with a `keyTimeouts` entry under the same key.
     */
    private val resultCallbacks: MutableMap<String, (String, Map<String, Any>) -> Unit> = mutableMapOf()
    /**
     * Two levels: response method name, then payload id. `payloadTimeouts` uses the same layout so
     * both can be cleared together.
     */
    private val methodCallbacks: MutableMap<String, MutableMap<String, (String, Map<String, Any>) -> Unit>> = mutableMapOf()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The `Runnable` instances are kept so that `removeCallbacks` can cancel exactly the one that
     * was posted.
     */
    private val keyTimeouts: MutableMap<String, Runnable> = mutableMapOf()
    private val payloadTimeouts: MutableMap<String, MutableMap<String, Runnable>> = mutableMapOf()
    private val listeners: MutableList<(Map<String, Any?>?) -> Unit> = mutableListOf()

    init {
        // Registering here means replies are handled from construction onward, before any request
        // can be sent.
        registerListener()
    }

    fun registerListener() {
        val parameters = mutableMapOf("identifier" to WRConfigureManager.getSdkVersion())
        YRMiddleServiceManager.listening(
            "yrcx://yrwebsocket/receivemsg/add",
            this,
            parameters,
        ) {
            handleMessageResponse(it)
        }
    }

    fun addListener(callback: (Map<String, Any?>?) -> Unit) {
        // Lambdas are compared by identity, so a caller must keep the same function reference to
        // remove it later.
        if (listeners.contains(callback)) {
            return
        }

        listeners.add(callback)
    }

    fun removeListener(callback: (Map<String, Any?>?) -> Unit) {
        if (!listeners.contains(callback)) {
            return
        }

        listeners.remove(callback)
    }

    fun addMethodCallback(key: String, payloadId: String, callback: (String, Map<String, Any>) -> Unit) {
        // An empty key skips registration silently. This is how `service` calls made without a
        // `respKey` end up with no method callback.
        if (key.isEmpty() || payloadId.isEmpty()) {
            return
        }

        // The inner map is created on first use and is not removed when it becomes empty.
        if (methodCallbacks[key] == null) {
            methodCallbacks[key] = mutableMapOf()
        }

        methodCallbacks[key]?.put(payloadId, callback)
    }

    /**
     * Returns true on every path, including when nothing was removed.
     */
    fun removeMethodCallback(key: String, payloadId: String): Boolean {
        if (key.isEmpty()) {
            return true
        }

        if (!methodCallbacks.containsKey(key)) {
            return true
        }

        if (methodCallbacks[key]?.containsKey(payloadId) == true) {
            methodCallbacks[key]?.remove(payloadId)
        }
        return true
    }

    fun addTimeoutCallback(key: String, payloadId: String, callback: (String, Map<String, Any>) -> Unit) {
        if (key.isEmpty() || payloadId.isEmpty()) {
            return
        }

        if (payloadTimeouts[key] == null) {
            payloadTimeouts[key] = mutableMapOf()
        }

        // The runnable clears the method callback and its own entry before notifying. A reply that
        // arrives late therefore finds no callback to invoke.
        payloadTimeouts[key]?.put(payloadId, Runnable {
            removeMethodCallback(key, payloadId)
            removeTimeoutCallback(key, payloadId)
            notifyTimeout(callback, payloadId)
        })
        // The payload timeout is a fixed 10000 ms.
        payloadTimeouts[key]?.get(payloadId)?.also { mainHandler.postDelayed(it, 10000L) }
    }

    fun removeTimeoutCallback(key: String, payloadId: String): Boolean {
        if (key.isEmpty()) {
            return true
        }

        if (!payloadTimeouts.contains(key)) {
            return true
        }

        if (payloadTimeouts[key]?.containsKey(payloadId) == true) {
            // Cancels the pending runnable on the main looper before dropping the map entry.
            payloadTimeouts[key]?.get(payloadId)?.also { mainHandler.removeCallbacks(it) }
            payloadTimeouts[key]?.remove(payloadId)
        }
        return true
    }

    fun putResultCallback(key: String, callback: (String, Map<String, Any>) -> Unit) {
        // A second put for the same key replaces the earlier callback.
        resultCallbacks[key] = callback
    }

    fun removeResultCallback(key: String): Boolean {
        if (key.isEmpty() || !resultCallbacks.containsKey(key)) {
            return true
        }
        resultCallbacks.remove(key)
        return true
    }

    fun addKeyTimeout(key: String, callback: (String, Map<String, Any>) -> Unit) {
        // The key is not checked for emptiness here, unlike in the method-level helpers.
        keyTimeouts[key] = Runnable { notifyKeyTimeout(callback, key) }

        keyTimeouts[key]?.also {
            mainHandler.postDelayed(it, 10000L)
        }
    }

    fun removeKeyTimeout(key: String): Boolean {
        if (key.isEmpty() || !keyTimeouts.containsKey(key)) {
            return true
        }
        keyTimeouts[key]?.also { mainHandler.removeCallbacks(it) }
        keyTimeouts.remove(key)
        return true
    }

    fun nextPayloadId(): String {
        // On the third call this yields "ad-", the generated message id, "-3".
        return "ad-" + WebSocketApi.generateMsgId() + "-" + (++sequence)
    }

    fun notifySendDataResultCallback(result: Map<String, Any>?) {
        if (result.isNullOrEmpty()) {
            return
        }

        if (!result.containsKey("data")) {
            return
        }

        // The "data" value is parsed from a string into a map. If that conversion yields null, the
        // lookups below work on null.
        val data = DataFormatUtil.parseParamAsString(result, "data")
        val payloadMap: Map<String, Any>? = JsonConvertUtil.convertData(
            data,
            object : TypeToken<Map<String, Any>?>() {})
        val uuid = DataFormatUtil.parseParamAsString(payloadMap, "uuid")
        // The filter applies only when both values are non-empty, so a message without a uuid
        // passes. The comparison ignores case.
        if (deviceId.isNotEmpty() && uuid.isNotEmpty()) {
            if (!uuid.equals(deviceId, true)) {
                // 消息不是发给指定设备
                return
            }
        }

        // `msg_id` echoes the payload id produced by `nextPayloadId`, which links the reply to its
        // request.
        val msgId = DataFormatUtil.parseParamAsString(payloadMap, "msg_id")
        if (resultCallbacks.containsKey(msgId)) {
            resultCallbacks[msgId]?.invoke(msgId, payloadMap ?: emptyMap())
            // Removing the timeout after invoking stops the 10-second runnable from reporting a
            // timeout for a request that already completed.
            this.removeResultCallback(msgId)
            this.removeKeyTimeout(msgId)
        }

        val method = DataFormatUtil.parseParamAsString(payloadMap, "method")
        // A message must match both the registered method name and the payload id. A reply with
        // the right id but another method triggers only the result callback.
        if (methodCallbacks[method]?.containsKey(msgId) == true) {
            methodCallbacks[method]?.get(msgId)?.invoke(msgId, payloadMap ?: emptyMap())
            this.removeMethodCallback(method, msgId)
            this.removeTimeoutCallback(method, msgId)
        }

        // Listeners receive every payload that passed the uuid filter, including ones already
        // consumed above, and may be given null.
        for (callback in listeners) {
            callback.invoke(payloadMap)
        }
    }

    /**
     * `callback` reports only the outcome of the send. Replies and timeouts arrive through
     * `resultCallback` and `respResultCallback`.
     */
    fun service(
        deviceId: String,
        model: String,
        cmd: String,
        param: Any,
        callback: ((Boolean) -> Unit),
        resultCallback: ((String, Map<String, Any>) -> Unit),
        respKey: String = "",
        respResultCallback: ((String, Map<String, Any>) -> Unit) = { _, _ -> }
    ) {
        val payloadId = nextPayloadId()
        // Everything is registered before sending, so a reply that arrives quickly still finds its
        // callbacks.
        this.addKeyTimeout(payloadId, resultCallback)
        this.putResultCallback(payloadId, resultCallback)
        // With the default empty `respKey`, both this call and the next return without registering
        // anything.
        this.addTimeoutCallback(respKey, payloadId, respResultCallback)
        this.addMethodCallback(respKey, payloadId, respResultCallback)
        WebSocketApi.sendService(
            deviceId,
            model,
            payloadId,
            cmd,
            param
        ) { callback.invoke(it) }
    }

    private fun handleMessageResponse(response: YRMiddleServiceResponse<*>) {
        YRLog.a.a(tag, "-->> addMessageCallback response $response")

        // Responses with any other code are only logged and dropped.
        if (response.code != 1000) {
            return
        }

        // A `responsed` value that is not a map becomes null, and `notifySendDataResultCallback`
        // then returns at once.
        notifySendDataResultCallback(response.responsed as? Map<String, Any>)
    }

    private fun notifyKeyTimeout(
        callback: (String, Map<String, Any>) -> Unit,
        key: String
    ) {
        // Unlike `notifyTimeout`, this map carries only the timeout flag. The id is passed as the
        // first argument instead.
        val map = mapOf("timeout" to true)
        // Both entries are cleared before the callback runs, so a reply arriving afterwards
        // invokes nothing.
        removeResultCallback(key)
        removeKeyTimeout(key)
        callback.invoke(key, map)
    }

    private fun notifyTimeout(callback: (String, Map<String, Any>) -> Unit, payloadId: String) {
        callback.invoke(payloadId, mapOf("msg_id" to payloadId, "timeout" to true))
    }

    fun getAtr(
        deviceId: String,
        model: String,
        cmd: Any,
        callback: ((Boolean) -> Unit),
        resultCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Registers a result callback only. No method callback or payload timeout is set up for
        // attribute queries.
        val payloadId = nextPayloadId()
        this.addKeyTimeout(payloadId, resultCallback)
        this.putResultCallback(payloadId, resultCallback)

        WebSocketApi.queryAttribute(
            deviceId,
            model,
            payloadId,
            cmd
        ) { callback.invoke(it) }
    }

    fun getDeviceInfo(
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Queries three attributes in a single request.
        val key = listOf("FirmwareVer", "ProductName", "OnlineStatus")
        this.getAtr(deviceId, model, key, onActionCallback, onResultCallback)
    }

    fun setAlarmOnOff(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit),
        responseMethod: String,
        onResponseCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Passing `responseMethod` makes this wait for a second message whose method matches, in
        // addition to the direct reply.
        this.service(deviceId, model, "AlarmOnOff", params, onActionCallback, onResultCallback, responseMethod, onResponseCallback)
    }

    fun sendClose(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Uses the default empty `respKey`, so only the result callback and its timeout are
        // registered.
        this.service(deviceId, model, "Close", params, onActionCallback, onResultCallback)
    }

    fun sendSdpOffer(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Like `sendClose`, only the result callback and its timeout are registered.
        this.service(deviceId, model, "SdpOffer", params, onActionCallback, onResultCallback)
    }

    fun sendIceCandidate(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        this.service(deviceId, model, "IceCandidate", params, onActionCallback, onResultCallback)
    }

    fun sendIceCandidateWithSuffix(params: Map<String, Any?>, suffix: String,onActionCallback: ((Boolean) -> Unit),
                       onResultCallback: ((String, Map<String, Any>) -> Unit)
    ){
        // The suffix is appended directly, so a suffix of "_2" sends the command "IceCandidate_2".
        this.service(deviceId, model, "IceCandidate$suffix", params, onActionCallback, onResultCallback)
    }

    fun getLocalVideoTime(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit),
        responseMethod: String,
        onResponseCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // Both the direct reply and a follow-up message with method `responseMethod` are awaited,
        // each with its own timeout.
        this.service(deviceId, model, "GetLocalVideoTime", params, onActionCallback, onResultCallback, responseMethod, onResponseCallback)
    }

    fun sendSeek(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit),
        responseMethod: String,
        onResponseCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // The same two-stage wait as `getLocalVideoTime`, with the command "Seek".
        this.service(deviceId, model, "Seek", params, onActionCallback, onResultCallback, responseMethod, onResponseCallback)
    }

    fun sendSwitch(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit),
        responseMethod: String,
        onResponseCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // The same two-stage wait, with the command "Switch".
        this.service(deviceId, model, "Switch", params, onActionCallback, onResultCallback, responseMethod, onResponseCallback)
    }

    fun sendTalk(
        params: Map<String, Any?>,
        onActionCallback: ((Boolean) -> Unit),
        onResultCallback: ((String, Map<String, Any>) -> Unit),
        responseMethod: String,
        onResponseCallback: ((String, Map<String, Any>) -> Unit)
    ) {
        // The same two-stage wait, with the command "Talk".
        this.service(deviceId, model, "Talk", params, onActionCallback, onResultCallback, responseMethod, onResponseCallback)
    }
}
