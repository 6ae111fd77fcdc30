/*
 * Converts a WsConnectionModel into client settings and checks whether a model has an identifier
 * and a URL.
 */
@file:JvmName("WsOkHttpManagerKt")

package com.braderix.websocket.wswraper

/**
 * WsConnectionModel转换为WsOkHttpClientModel
 */
fun WsConnectionModel.toClientModel(): WsOkHttpClientModel {
    return WsOkHttpClientModel(connectTimeout = this.connectTimeout, pingInterval = this.pingInterval)
}

/**
 * Only emptiness is checked, so whitespace-only values pass.
 */
fun WsConnectionModel.isValid(): Boolean { return identifier.isNotEmpty() && url.isNotEmpty() }
