/*
 * Keeps at most one WebSocketHandler per device id in a plain map, and ignores empty ids in every
 * operation.
 */
package com.braderix.webrtc.websocket

object WebSocketHandlerManager {
    private val handlers = mutableMapOf<String, WebSocketHandler>()

    fun addHandler(deviceId: String, model: String) {
        if (deviceId.isEmpty()) {
            return
        }
        // Adding an id that is already present keeps the existing handler, so a later call with a
        // different model does not replace it.
        if (handlers[deviceId] == null) {
            handlers[deviceId] = WebSocketHandler(deviceId, model)
        }
    }

    fun getHandler(deviceId: String): WebSocketHandler? {
        if (deviceId.isEmpty()) {
            return null
        }
        return handlers[deviceId]
    }

    fun removeHandler(deviceId: String) {
        if (deviceId.isEmpty()) {
            return
        }
        if (handlers[deviceId] != null) {
            handlers.remove(deviceId)
        }
    }
}
