/*
 * Names a removed device by id and flags whether it was the current device.
 */
package com.calverex.smart.outdoor.data.api.bean

data class ODDeviceRemoveEvent(
    var deviceId: String,
    var isCurrentDevice: Boolean
)
