/*
 * Carries a single mutable name string as a data class.
 */
package com.calverex.smart.outdoor.data.api.bean

data class ODDeviceRefreshJson(
    var name: String
)
