/*
 * Describes one platform device with a default for every field, plus optional free-form extras and
 * a per-event schema map.
 */
package com.braderix.yrxhome.bean

data class YRPlatformDevice(
    var uuid: String = "",
    var name: String = "",
    var online: Boolean = false,
    var version: String = "",
    var iconUrl: String = "",
    var productId: String = "",
    var platform: String = "",
    var category: String = "",
    var extra: Map<String, Any>? = null,
    var eventSchema: Map<String, Map<String, Any>>? = null
)
