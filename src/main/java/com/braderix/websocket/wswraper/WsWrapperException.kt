package com.braderix.websocket.wswraper

/**
 * A failure raised by the wrapper itself (not by OkHttp), e.g. when its reconnect attempts run out.
 */
class WsWrapperException(message: String) : Exception(message)
