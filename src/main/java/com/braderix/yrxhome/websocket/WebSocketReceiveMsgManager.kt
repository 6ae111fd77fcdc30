/*
 * Fans each received message map out to every callback in the shared, process-wide map.
 */
package com.braderix.yrxhome.websocket

import java.util.concurrent.ConcurrentHashMap

class WebSocketReceiveMsgManager {
    fun dispatch(data: Map<*, *>?) {
        for ((_, callback) in callbacks) {
            callback.onMessage(data)
        }
    }

    companion object {
        val instance = WebSocketReceiveMsgManager()

        /**
         * Iteration is weakly consistent, so concurrent registration never throws during dispatch.
         */
        val callbacks = ConcurrentHashMap<Any, WebsocketReceiveMsgManagerCallback>()
    }
}
