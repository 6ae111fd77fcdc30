/*
 * Stamps a WebSocket connection event with the disconnect time and the error message passed in.
 */
package com.braderix.webrtc.controller

class UpdateWebSocketDisconnectedAction(
    private val errorMsg: String
) : (WebSocketConnectionEvent) -> Unit {
    override fun invoke(webSocketConnectionEvent: WebSocketConnectionEvent) {
        webSocketConnectionEvent.disconnectedTime = System.currentTimeMillis()
        webSocketConnectionEvent.errorMsg = errorMsg
    }
}
