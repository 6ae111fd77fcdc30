/*
 * Supplies data sources: each provideCacheSource call builds a new CacheDataSource over the
 * current home, while provideDataRepo returns a single DeviceRepository created on first use and
 * shared by later calls.
 */
package com.calverex.smart.device.list.initializer.datasource

import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceListDataSourceProvider

class SimpleDataSourceProvider : IDeviceListDataSourceProvider {
    private val repository: DeviceRepository by lazy { DeviceRepository() }

    override fun provideCacheSource(): IDeviceListDataSource = CacheDataSource(null)

    override fun provideDataRepo(): IDeviceListDataSource = repository
}
