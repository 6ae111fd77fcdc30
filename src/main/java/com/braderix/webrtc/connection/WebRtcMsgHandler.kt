/*
 * Routes WebRTC signalling for one device over a websocket handler that WebSocketHandlerManager
 * keeps under the device ID. Outgoing requests go through that handler, and incoming messages come
 * back through a single listener that dispatches them by method name to callbacks registered with
 * addCallback. Construction registers the handler and then the listener, and release undoes both
 * in reverse order. Each send method turns the handler's result map into a success flag (code
 * 1000) plus the map under "data". Several also pass a stage number so the result can be told
 * apart from a later response message.
 */
package com.braderix.webrtc.connection

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.webrtc.websocket.WebSocketApi
import com.braderix.webrtc.websocket.WebSocketHandlerManager

class WebRtcMsgHandler(modelId: String, deviceId: String) {
    /**
     * Holds one callback per method name, so a later addCallback with the same key replaces the
     * earlier one.
     */
    private val callbacks = mutableMapOf<String, (Map<String, Any?>) -> Unit>()

    /**
     * Built once and kept, so that unregisterMessageCallback passes removeListener the same lambda
     * instance that was added.
     */
    private var messageCallback: ((Map<String, Any?>?) -> Unit)? = null

    /**
     * Serves as the key for every handler lookup and as the value that an incoming message's uuid
     * must match.
     */
    private var deviceId: String = deviceId

    private var modelId: String = modelId

    private var tag = WebRtcMsgHandler::class.java.simpleName

    init {
        // Runs before registerMessageCallback, which looks this handler up to attach its listener.
        WebSocketHandlerManager.addHandler(deviceId, modelId)

        registerMessageCallback()
    }

    private fun registerMessageCallback() {
        // The guard keeps a second call from replacing the lambda that is already attached.
        if (messageCallback == null) {
            // Forwards messages addressed to this device to the callback registered for their method
            messageCallback = { data: Map<String, Any?>? ->
                val uuid = DataFormatUtil.parseParamAsString(data, "uuid")
                if (data?.containsKey("data") == true && deviceId.isNotEmpty() && uuid.isNotEmpty() && deviceId.equals(
                        uuid,
                        true
                    )
                ) {
                    // Reached only for messages that carry a "data" key and whose uuid equals
                    // deviceId ignoring case. For example, uuid "AB12" matches deviceId "ab12",
                    // while an empty deviceId or uuid drops the message.
                    val method = DataFormatUtil.parseParamAsString(data, "method")
                    val instance = WebSocketApi
                    // Both branches do the same lookup, so a method outside the five categories
                    // WebSocketApi checks is dropped even when a callback is registered under its
                    // name.
                    if (instance.isServiceMethod(method) || instance.isEventMethod(method)
                        || instance.isResponseMethod(method)
                    ) {
                        // A method that has no registered callback is ignored without error.
                        callbacks[method]?.let { it(data) }
                    } else if (instance.isPostMethod(method) || instance.isSetMethod(method)) {
                        callbacks[method]?.let { it(data) }
                    }
                }
            }
        }

        // If the manager has no handler for deviceId, the listener stays unattached and no
        // incoming message reaches the callbacks.
        messageCallback?.let {
            WebSocketHandlerManager.getHandler(deviceId)?.addListener(it)
        }
    }

    fun addCallback(key: String, callback: (Map<String, Any?>) -> Unit) {
        // Empty keys are rejected, so no callback can be bound to a message whose method parses as
        // empty.
        if (key.isEmpty()) return

        callbacks[key] = callback
    }

    /**
     * Clears the callbacks first, so a message that still arrives finds nothing to call. It then
     * detaches the listener before removing the handler, because unregisterMessageCallback finds
     * that handler through the manager by deviceId.
     */
    fun release() {
        callbacks.clear()
        unregisterMessageCallback()
        WebSocketHandlerManager.removeHandler(deviceId)
    }


    private fun unregisterMessageCallback() {
        messageCallback?.let {
            WebSocketHandlerManager.getHandler(deviceId)?.removeListener(it)
        }
    }

    /**
     * Reports through one callback in two stages. Stage 1 is the request result, true only when
     * "code" converts to 1000 (1000.0 gives true, 1001 gives false), together with the "data" map.
     * Stage 2 carries the raw params of the AlarmOnOff response. The action outcome is discarded,
     * and nothing is sent or reported when no handler exists.
     */
    fun sendAlarm(params: Map<String, Any?>, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)?.setAlarmOnOff(params, onActionCallback = {

        }, onResultCallback = { msgId, data ->
            val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
            val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

            callback(result, 1, payload)
        }, responseMethod = WebSocketApi.toResponseMethod("AlarmOnOff"),
            onResponseCallback = { method, params ->
                val paramsMsgId = DataFormatUtil.parseParamAsString(params, "msg_id")
                if (paramsMsgId.equals(method, ignoreCase = true)) {
                    // The response is forwarded only when its msg_id equals the method name
                    // ignoring case; otherwise it produces no callback.
                    callback(true, 2, params)
                }
            })
    }

    /**
     * Unlike the staged methods, this one sends the action outcome to actionCallback and the
     * result to callback, with no stage number.
     */
    fun sendCloseVideo(
        params: Map<String, Any?>,
        actionCallback: (Boolean) -> Unit,
        callback: (Boolean, Map<String, Any?>) -> Unit
    ) {
        WebSocketHandlerManager.getHandler(deviceId)?.sendClose(params, onActionCallback = {
            actionCallback(it)
        }, onResultCallback = { _, data ->
            val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
            val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

            callback(result, payload)
        })
    }

    /**
     * Looks up the handler by the deviceId parameter, which shadows the field, so it can query a
     * device other than this instance's. Here stage 1 is the action outcome with an empty map and
     * stage 2 is the parsed result, the reverse of sendAlarm's numbering.
     */
    fun sendGetDeviceAtr(deviceId: String, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)?.getDeviceInfo(
            onActionCallback = {
                callback(it, 1, emptyMap<String, Any?>())
            }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, 2, payload)
            })
    }

    /**
     * Uses the same two stages and msg_id check as sendAlarm, with the response method built from
     * GetLocalVideoTimeResp.
     */
    fun sendGetSDVideo(params: Map<String, Any?>, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)
            ?.getLocalVideoTime(params, onActionCallback = {

            }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, 1, payload)
            }, responseMethod = WebSocketApi.toResponseMethod("GetLocalVideoTimeResp"),
                onResponseCallback = { method, params ->
                    val paramsMsgId = DataFormatUtil.parseParamAsString(params, "msg_id")
                    if (paramsMsgId.equals(method, ignoreCase = true)) {
                        callback(true, 2, params)
                    }
                })
    }

    /**
     * An empty suffix, which is the default, selects the plain send, and any other value goes
     * through sendIceCandidateWithSuffix. Either way the callback receives the 1000-code flag and
     * the "data" map, and the action outcome is dropped.
     */
    fun sendIceCandidate(params: Map<String, Any?>, suffix: String = "", callback: (Boolean, Map<String, Any?>) -> Unit) {
        if (suffix.isEmpty()) {
            WebSocketHandlerManager.getHandler(deviceId)
                ?.sendIceCandidate(params, onActionCallback = { }, onResultCallback = { _, data ->
                    val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                    val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                    callback(result, payload)
                })
        } else {
            WebSocketHandlerManager.getHandler(deviceId)
                ?.sendIceCandidateWithSuffix(params, suffix, onActionCallback = { }, onResultCallback = { _, data ->
                    val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                    val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                    callback(result, payload)
                })
        }
    }

    /**
     * Reports in a single stage: only the result is passed on, as the 1000-code flag plus the
     * "data" map.
     */
    fun sendSdpOffer(params: Map<String, Any?>, callback: (Boolean, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)?.sendSdpOffer(
            params, onActionCallback = { }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, payload)
            })
    }

    /**
     * Stage 1 is the seek result, and stage 2 is the SeekResp message, which passes the same
     * msg_id check as in sendAlarm.
     */
    fun sendSeekVideo(params: Map<String, Any?>, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)
            ?.sendSeek(params, onActionCallback = { }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, 1, payload)
            }, responseMethod = WebSocketApi.toResponseMethod("SeekResp"),
                onResponseCallback = { method, params ->
                    val paramsMsgId = DataFormatUtil.parseParamAsString(params, "msg_id")
                    if (paramsMsgId.equals(method, ignoreCase = true)) {
                        callback(true, 2, params)
                    }
                })
    }

    /**
     * Stage 1 is the switch result, and stage 2 is the SwitchResp message, matched by msg_id
     * against the method name.
     */
    fun sendSwitchVideo(params: Map<String, Any?>, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)
            ?.sendSwitch(params, onActionCallback = {

            }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, 1, payload)
            }, responseMethod = WebSocketApi.toResponseMethod("SwitchResp"),
                onResponseCallback = { method, params ->
                    val paramsMsgId = DataFormatUtil.parseParamAsString(params, "msg_id")
                    if (paramsMsgId.equals(method, ignoreCase = true)) {
                        callback(true, 2, params)
                    }
                })
    }

    /**
     * Stage 1 is the talk request result, and stage 2 is the TalkResp message, which is forwarded
     * only when its msg_id matches the method name.
     */
    fun sendTalkAndWaveout(params: Map<String, Any?>, callback: (Boolean, Int, Map<String, Any?>) -> Unit) {
        WebSocketHandlerManager.getHandler(deviceId)
            ?.sendTalk(params, onActionCallback = {

            }, onResultCallback = { _, data ->
                val result = DataFormatUtil.parseParamAsDouble(data, "code").toInt() == 1000
                val payload: Map<String, Any?> = DataFormatUtil.parseParamAsMap(data, "data")

                callback(result, 1, payload)
            }, responseMethod = WebSocketApi.toResponseMethod("TalkResp"),
                onResponseCallback = { method, params ->
                    val paramsMsgId = DataFormatUtil.parseParamAsString(params, "msg_id")
                    if (paramsMsgId.equals(method, ignoreCase = true)) {
                        callback(true, 2, params)
                    }
                })
    }

    companion object
}
