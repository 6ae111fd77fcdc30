/*
 * Receives every message map that WebSocketReceiveMsgManager dispatches; the data may be null.
 */
package com.braderix.yrxhome.websocket

interface WebsocketReceiveMsgManagerCallback {
    fun onMessage(data: Map<*, *>?)
}
