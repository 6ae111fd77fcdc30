/*
 * Gathers online gateway devices into a GatewayDevices holder on each device-mapping pass, and
 * registers itself as the minor data cache for that type. The holder's list is cleared before
 * mapping, filled with each device that passes isOnlineGatewayDevice, and its size is logged
 * afterwards. Through getRTList, the holder can also compute the same filter directly from the
 * current cache source.
 */
package com.calverex.smart.device.list.data.listener

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.data.IDeviceApi
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.bean.GatewayDevices
import com.calverex.smart.sdk.bean.DeviceBean

class GatewayDeviceCountListener(
    private val deviceApi: IDeviceApi,
    cacheManager: IMinorDataCacheManager
) :
    IMinorDataCache<GatewayDevices>,
    OnDataMapperListener<DeviceBean>,
    GatewayDevices.GatewayDevicesFetcher {
    private val gatewayDevices: GatewayDevices by lazy { GatewayDevices() }

    init {
        // Reading gatewayDevices here creates the holder during construction, so it exists before
        // any mapping callback.
        cacheManager.setDataHolder(GatewayDevices::class.java, this)
        gatewayDevices.fetcher = this
    }

    override fun onBeforeDataMap() {
        gatewayDevices.mList.clear()
    }

    override fun onDataMapping(mapper: IDeviceMapper<DeviceBean>, data: DeviceBean) {
        if (deviceApi.isOnlineGatewayDevice(data)) {
            gatewayDevices.mList.add(data)
        }

    }

    override fun onDataMapped() {
        logDevList("dynamic gateway device count is ${gatewayDevices.mList.size}")

    }

    /**
     * The id is ignored and the same holder is always returned.
     */
    override fun getDataById(id: Any) = gatewayDevices

    /**
     * The !! throws if no device list service is registered. Own devices come first, then shared
     * ones. The result is an empty list when the source has no cache.
     */
    override fun getRTList() = serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceListDataSourceProvider.provideCacheSource().run {
        if (hasCache())
        mutableListOf<DeviceBean>().apply {
            ownDevices.filterTo(this, deviceApi::isOnlineGatewayDevice)
            sharedDevices.filterTo(this, deviceApi::isOnlineGatewayDevice)
        } else {
            mutableListOf<DeviceBean>()
        }
    }
}
