/*
 * Counts non-shared devices with IPC capability on each device-mapping pass, and exposes the count
 * as the minor data cache for IPCDeviceCount. The count is reset to zero before mapping, increased
 * once for each matching device, and logged afterwards.
 */
package com.calverex.smart.device.list.data.listener

import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceApi
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.data.bean.IPCDeviceCount
import com.calverex.smart.sdk.bean.DeviceBean

class IPCDeviceCountListener(
    private val deviceApi: IDeviceApi,
    cacheManager: IMinorDataCacheManager
) :
    IMinorDataCache<IPCDeviceCount>, OnDataMapperListener<DeviceBean> {

    init {
        cacheManager.setDataHolder(IPCDeviceCount::class.java, this)
    }

    private val itemCount: IPCDeviceCount by lazy { IPCDeviceCount() }

    override fun onBeforeDataMap() {
        itemCount.count = 0
    }

    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        // Shared devices are left out. For example, three IPC devices where one is shared give a
        // count of 2.
        if (deviceApi.hasIpcCapability(data) && !data.isShare) {
            itemCount.count++
        }
    }

    override fun onDataMapped() {
        logDevList("ipc device count is ${itemCount.count}")
    }

    /**
     * The id is ignored and the same counter object is always returned.
     */
    override fun getDataById(id: Any) = itemCount
}
