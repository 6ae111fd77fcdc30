package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.ListenerManager

/** Keeps the list's [DeviceListState] and tells its listeners of changes. */
abstract class IDeviceListStateHolder : ListenerManager<IDeviceListStateChangeListener>() {
    abstract fun isInStates(vararg states: DeviceListState): Boolean

    abstract fun switchState(newState: DeviceListState, reason: String = "")
}
