/*
 * Wraps an ODDeviceRemoveEvent so the same removal data travels as its own type.
 */
package com.calverex.smart.outdoor.data.api.bean

data class ODDeviceRemoveTipEvent(
    var deviceRemoveEvent: ODDeviceRemoveEvent
)
