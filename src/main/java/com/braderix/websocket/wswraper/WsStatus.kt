package com.braderix.websocket.wswraper

/**
 * The state of one wrapped WebSocket connection.
 */
enum class WsStatus {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECT
}
