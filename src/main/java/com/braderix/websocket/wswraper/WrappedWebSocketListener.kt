package com.braderix.websocket.wswraper

import okhttp3.Response
import okio.ByteString

/**
 * The events of a connection managed by [WsManager]; every member does nothing unless overridden.
 */
open class WrappedWebSocketListener {
    /** The socket is open. */
    open fun onConnected(response: Response?) {}

    /** A connect attempt (or the open socket) failed; [t] is a [WsWrapperException] for the wrapper's own failures. */
    open fun onConnectFailed(t: Throwable?, response: Response?) {}

    /** The socket closed with [code] and [reason]. */
    open fun onDisconnect(code: Int, reason: String?) {}

    /** The peer started closing the socket. */
    open fun onClosing(code: Int, reason: String?) {}

    /** A reconnect attempt starts; [count] is its number since the last open. */
    open fun onCountReport(count: Int) {}

    open fun onTextMessage(text: String?) {}

    open fun onBinaryMessage(text: ByteString?) {}
}
