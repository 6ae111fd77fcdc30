package com.calverex.smart.device.list.api.ui

/** Told when the list's state changes. */
interface IDeviceListStateChangeListener {
    fun onStateChanged(oldState: DeviceListState, newState: DeviceListState, reason: String)
}
