/*
 * Stamps a WebSocket connection event with the current time as its connected time.
 */
package com.braderix.webrtc.controller

object UpdateWebSocketConnectedAction : (WebSocketConnectionEvent) -> Unit {
    override fun invoke(webSocketConnectionEvent: WebSocketConnectionEvent) {
        webSocketConnectionEvent.connectedTime = System.currentTimeMillis()
    }
}
