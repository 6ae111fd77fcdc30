/*
 * Keeps one WebSocketHandler per non-empty device id in an in-memory map: addHandler creates a
 * handler on first sight of an id or updates its model, getHandler and removeHandler look it up or
 * drop it by id, and cleanAll empties the map.
 */
package com.braderix.yripc.websocket

object WebSocketHandlerManager {

    private val handlerMap: MutableMap<String, WebSocketHandler> = mutableMapOf()

    /**
     * 新增 handler
     */
    fun addHandler(deviceId: String, model: String) {
        if (deviceId.isNotEmpty() && handlerMap[deviceId] == null) {
            handlerMap[deviceId] = WebSocketHandler(deviceId, model)
        } else if (handlerMap[deviceId] != null && !handlerMap[deviceId]?.model.equals(model, ignoreCase = true)) {
            // An existing handler is kept and only its model is replaced, and only when the new
            // model differs ignoring case, so "ABC" then "abc" changes nothing.
            handlerMap[deviceId]?.model = model
        }
    }

    /**
     * clean
     */
    fun cleanAll() {
        handlerMap.clear()
    }

    /**
     * 获取 handle
     */
    fun getHandler(deviceId: String): WebSocketHandler? {
        if (deviceId.isNotEmpty()) {
            return handlerMap[deviceId]
        }
        return null
    }

    /**
     * 移除 handler
     */
    fun removeHandler(deviceId: String) {
        if (deviceId.isNotEmpty() && handlerMap[deviceId] != null) {
            handlerMap.remove(deviceId)
        }
    }

}
