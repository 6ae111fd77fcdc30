/*
 * Plain mutable holder pairing a string key with a connected flag.
 */
package com.braderix.websocket.controller

class WebSocketModel {
    var key: String = ""
    var connected: Boolean = false

}
