package com.braderix.websocket.wswraper

/**
 * The settings of the OkHttp client a ws connection is built on, in milliseconds.
 */
data class WsOkHttpClientModel(
    val connectTimeout: Long,
    val pingInterval: Long
)
