package com.braderix.websocket.wswraper

/**
 * One managed WebSocket connection (see [WsManager]).
 */
interface IWsManager {
    /** Opens the socket unless it is open or opening; [scene] names the caller for the log. */
    fun startConnect(scene: String)

    /** Closes the socket on purpose; no reconnect follows. */
    fun disconnect()

    /** Sends [text]; false when the socket is not open or OkHttp refuses it. */
    fun sendMessage(text: String): Boolean

    fun isConnected(): Boolean

    /** True while the socket is open, opening or waiting for a reconnect. */
    fun isWorking(): Boolean

    fun status(): WsStatus

    /** Applies new settings: "headers" (used from the next connect on) and "url". */
    fun applyConfigure(configure: Map<String, Any?>?)

    /** The id of the current connect attempt. */
    fun getConnectionId(): String

    /** What the connection is: identifier, url, state, connection id, attempt count. */
    fun getWsInfo(): Map<String, Any?>
}
