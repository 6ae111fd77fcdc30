/*
 * Builds the device and group lists from a data source. Owned entries go through the filter held
 * in the device list service's config, and shared entries are appended after them without
 * filtering. When the config or a filter is null, owned entries are copied as they are.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDataSourceResolver
import com.calverex.smart.device.list.api.data.IDeviceFilter
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

class DataResolverImpl:IDataSourceResolver {

    /**
     * Resolved on first use and cached, including a null result; null turns filtering off for both
     * resolve methods.
     */
    private val config: DeviceListConfig? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig
    }

    override fun resolveDevice(dataSource: IDeviceListDataSource): List<DeviceBean> {
        val filteredDevice = mutableListOf<DeviceBean>()
        val filter: IDeviceFilter<DeviceBean>? = config?.deviceFilter
        if (filter == null) {
            filteredDevice.addAll(dataSource.getOwnDevices())
        } else {
            filteredDevice.addAll(
                filter.filter(dataSource.getOwnDevices())
            )
        }
        // Shared devices never pass through the filter and always follow the owned ones, so the
        // result is own devices first, then shared.
        filteredDevice.addAll(dataSource.getSharedDevices())
        return filteredDevice
    }

    override fun resolveGroup(dataSource: IDeviceListDataSource): List<GroupBean> {
        val filteredGroup = mutableListOf<GroupBean>()
        val filter: IDeviceFilter<GroupBean>? = config?.groupFilter
        if (filter == null) {
            filteredGroup.addAll(dataSource.getOwnGroups())
        } else {
            filteredGroup.addAll(
                filter.filter(dataSource.getOwnGroups())
            )
        }
        // Same order as resolveDevice: filtered own groups first, then shared groups unfiltered.
        filteredGroup.addAll(dataSource.getSharedGroups())
        return filteredGroup
    }
}
