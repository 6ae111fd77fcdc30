/*
 * Keeps at most one WebSocketHandler per non-empty device id, creating it on the first register
 * and afterwards only updating its model.
 */
package com.braderix.xplayer.websocket

object WebSocketHandlerManager {

    private val handlers = mutableMapOf<String, WebSocketHandler>()

    fun register(deviceId: String, model: String) {
        if (deviceId.isNotEmpty() && handlers[deviceId] == null) {
            handlers[deviceId] = WebSocketHandler(deviceId, model)
        } else if (handlers[deviceId]?.getModel().equals(model, true).not()) {
            handlers[deviceId]?.setModel(model)
        }
    }

    fun getHandler(deviceId: String): WebSocketHandler? {
        if (deviceId.isEmpty()) return null
        return handlers[deviceId]
    }

}
