/*
 * Loads data by request rather than from a snapshot: requests go to a lazily created
 * DeviceRequestProxy, and the caller's callback is wrapped in a DelegateCallback.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.data.IDeviceRequestCallback

class DeviceRepository : SimpleDataSource() {
    private val requestProxy: DeviceRequestProxy by lazy {
        DeviceRequestProxy()
    }

    override fun fetchDevList(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        requestProxy.fetchDevList(DelegateCallback(callback), useCache, isOnlyCache)
    }

    override fun fetchPatchData() {
        requestProxy.fetchPatchData()
    }
}
