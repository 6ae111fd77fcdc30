/*
 * A process-wide registry of WebRtcConnection objects keyed by device ID. Every accessor treats an
 * empty ID as absent, so an empty ID is never stored, found or removed.
 */
package com.braderix.webrtc.connection

object WebRtcConnectionManager {

    /**
     * This is a plain mutable map with no synchronization, and putting an existing ID replaces the
     * connection stored for it.
     */
    val connections: MutableMap<String, WebRtcConnection> = mutableMapOf()

    fun putConnection(deviceId: String, connection: WebRtcConnection) {
        if (deviceId.isEmpty()) return
        connections[deviceId] = connection
    }

    fun hasConnection(deviceId: String): Boolean {
        if (deviceId.isEmpty()) return false
        return connections[deviceId] != null
    }

    fun getConnection(deviceId: String): WebRtcConnection? {
        if (deviceId.isEmpty()) return null
        return connections[deviceId]
    }

    fun removeConnection(deviceId: String) {
        if (hasConnection(deviceId)) connections.remove(deviceId)
    }


}
