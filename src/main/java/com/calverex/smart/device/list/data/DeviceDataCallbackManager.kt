/*
 * Fans out device-ready and error notifications to a set of registered listeners, and is itself
 * registered as the callback for those notifications. Every add, remove and dispatch locks the
 * same list. Each dispatch loops over a copy, so a listener can add or remove listeners on the
 * same thread during a callback. Other threads wait until the dispatch ends.
 */
package com.calverex.smart.device.list.data

import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallbackWithError
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

internal class DeviceDataCallbackManager : OnDeviceDataReadyCallbackWithError {

    private val listeners: ArrayList<OnDeviceDataReadyCallback> by lazy { ArrayList() }

    /**
     * A listener that is already registered is not added again, so it is notified only once per
     * event.
     */
    fun addDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }

    override fun onDeviceReady(devices: List<DeviceBean>, groups: List<GroupBean>) {
        synchronized(listeners) {
            listeners.toList().forEach {
                it.onDeviceReady(devices, groups)
            }
        }
    }

    /**
     * Only listeners that also implement the error interface receive errors; plain ready listeners
     * are skipped.
     */
    override fun onError(errorCode: String?, errorMsg: String?) {
        synchronized(listeners) {
            listeners.toList().forEach {
                if (it is OnDeviceDataReadyCallbackWithError) {
                    it.onError(errorCode, errorMsg)
                }
            }
        }
    }

    fun removeDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        synchronized(listeners) {
            listeners.remove(listener)
        }
    }
}
