/*
 * Holds the current device list state, starting at STATE_NORMAL, and notifies the base class's
 * listeners when the state actually changes.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.ui.DeviceListState
import com.calverex.smart.device.list.api.ui.IDeviceListStateHolder

class DeviceListStateHolderImpl : IDeviceListStateHolder() {

    /**
     * Volatile, so reads in isInStates on other threads see the latest write.
     */
    @Volatile
    private var state = DeviceListState.STATE_NORMAL

    /**
     * Returns true if any given state equals the current one; with no arguments it returns false.
     */
    override fun isInStates(vararg states: DeviceListState): Boolean {
        states.forEach {
            if (it == state) {
                return true
            }
        }

        return false
    }

    override fun switchState(newState: DeviceListState, reason: String) {
        // Switching to the current state does nothing, so listeners hear only real transitions;
        // the old value is captured before the write and listeners run while the listeners lock is
        // held.
        if (state != newState) {
            val old = state
            state = newState
            synchronized(listeners) {
                listeners.forEach {
                    it.onStateChanged(old, newState, reason)
                }
            }
        }
    }
}
