/*
 * Holds an id, three timestamps and an optional error message as mutable fields. Its equality,
 * hash and text form are all built from all five fields.
 */
package com.braderix.webrtc.controller

class WebSocketConnectionEvent {

    var id: Int = 0
    var startTime : Long = 0
    var connectedTime: Long = 0
    var disconnectedTime: Long = 0
    var errorMsg: String? = null

    /**
     * Since every field is a var, changing one after the object is stored in a hash set or map
     * changes its hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WebSocketConnectionEvent) return false

        if (id != other.id) return false
        if (startTime != other.startTime) return false
        if (connectedTime != other.connectedTime) return false
        if (disconnectedTime != other.disconnectedTime) return false
        if (errorMsg != other.errorMsg) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and a null errorMsg contributes 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + connectedTime.hashCode()
        result = 31 * result + disconnectedTime.hashCode()
        result = 31 * result + (errorMsg?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "WebSocketConnectionEvent(id=$id, startTime=$startTime, connectedTime=$connectedTime, disconnectedTime=$disconnectedTime, errorMsg=$errorMsg)"
    }


}
