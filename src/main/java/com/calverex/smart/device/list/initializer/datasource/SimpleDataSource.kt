package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

/**
 * Base data source in which every data and request method throws UnsupportedOperationException,
 * except hasCache, which returns false. Subclasses override only the methods they back, so calling
 * any other method fails.
 */
open class SimpleDataSource : IDeviceListDataSource {
    override fun getHomeId(): Long = unsupport()

    override fun getOwnDevices(): MutableList<DeviceBean> = unsupport()

    override fun getOwnGroups(): MutableList<GroupBean> = unsupport()

    override fun getRooms(): List<RoomUIBean> = unsupport()

    override fun getSharedDevices(): MutableList<DeviceBean> = unsupport()

    override fun getSharedGroups(): MutableList<GroupBean> = unsupport()

    /**
     * Returns false rather than throwing, so hasCache can be checked on any source without
     * catching an exception.
     */
    override fun hasCache(): Boolean = false

    override fun fetchDevList(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        unsupport()
    }

    override fun fetchPatchData() {
        unsupport()
    }

    /**
     * Its return type is Nothing, so it can stand in for any return type.
     */
    private fun unsupport(): Nothing {
        throw UnsupportedOperationException("unable to get data")
    }
}
