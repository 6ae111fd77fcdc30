/*
 * Mutable device record whose nullable extra map is read by key for model, version and protocol.
 */
package com.braderix.xplayer.bean

data class PlatformDeviceModel(
    var deviceId : String = "",
    var name : String = "",
    var online: Boolean = false,
    var extra: Map<String, Any?>? = null,
    var eventSchema: Map<String, Any?>? = null,
)
