/*
 * Routes WebSocket messages for one device to per-method subscribers. Construction registers the
 * device and model with WebSocketHandlerManager, then attaches one listener to that device's
 * handler; it keeps map messages carrying "data" whose "uuid" matches the device id and passes
 * them to the callback stored under their "method". release drops all subscribers and detaches the
 * listener.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xplayer.websocket.WebSocketApi
import com.braderix.xplayer.websocket.WebSocketHandlerManager

class YRDeviceMsgHandler(private val deviceId: String, private val model: String) {

    // Declared before init so the callback set during construction is not reset afterwards
    private var receivedDataResultCallback: ((Any?) -> Unit)? = null

    private val logTag: String = YRDeviceMsgHandler::class.java.simpleName
    private val subscribeCallbacks = mutableMapOf<String, (Map<String, Any?>) -> Unit>()

    init {
        WebSocketHandlerManager.register(deviceId, model)
        addMessageCallback()
    }

    private fun addMessageCallback() {
        if (receivedDataResultCallback == null) {
            receivedDataResultCallback = { data ->
                val result = data as? Map<String, Any?>
                val deviceIdInResponse = DataFormatUtil.parseParamAsString(result, "uuid")
                if (result?.containsKey("data") == true && deviceId.isNotEmpty() && deviceIdInResponse.isNotEmpty() && deviceId.equals(other = deviceIdInResponse, ignoreCase = true)) {

                    val method = DataFormatUtil.parseParamAsString(result, "method")

                    // Methods outside these four WebSocketApi kinds, or with no subscriber, are
                    // dropped.
                    if ( (WebSocketApi.isService(method) || WebSocketApi.isEvent(method) || WebSocketApi.isResponse(method))) {
                        subscribeCallbacks[method]?.invoke(result ?: emptyMap())
                    } else if (WebSocketApi.isAtrPost(method)) {
                        subscribeCallbacks[method]?.invoke(result ?: emptyMap())
                    }
                }
            }
        }
        receivedDataResultCallback?.let {
            // If the manager has no handler for this id, no listener is attached.
            WebSocketHandlerManager.getHandler(deviceId)?.addListener(it)
        }
    }

    private fun removeMessageCallback() {
        receivedDataResultCallback?.let {
            WebSocketHandlerManager.getHandler(deviceId)?.removeListener(it)
        }
    }

    /**
     * Keys should be method names as sent in messages; one callback per key, so a second add
     * replaces the first.
     */
    fun addSubscribeCallback(key: String, callback: (Map<String, Any?>) -> Unit) {
        if (key.isEmpty()) {
            return
        }
        subscribeCallbacks[key] = callback
    }

    fun removeSubscribeCallback(key: String) {
        if (key.isEmpty()) {
            return
        }
        if (!subscribeCallbacks.containsKey(key)) {
            return
        }
        subscribeCallbacks.remove(key)
    }

    fun release() {
        subscribeCallbacks.clear()
        removeMessageCallback()
    }
}
