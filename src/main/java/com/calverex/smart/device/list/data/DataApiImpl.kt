/*
 * Serves device, group, product and auxiliary data to callers by sending each request to one of
 * two back ends. Device and group lookups, list fetching and cache refresh go to the
 * DeviceListDataManager singleton. Cached auxiliary records and custom repository events go
 * through the minor-data repository provider on the device list config. The config and the core
 * proxy are read from the service lazily on first use and kept afterwards, even if null. When any
 * link in that chain is missing, reads fall back to null, an empty list, 0 or false, and triggers
 * do nothing.
 */
package com.calverex.smart.device.list.data

import android.os.Bundle
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.bean.DeviceSceneRecommendBean
import com.calverex.smart.device.list.api.bean.UnActivatedDeviceCount
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.IMinorDataEventHandlerEx
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.bean.GatewayDevices
import com.calverex.smart.device.list.data.bean.IPCDeviceCount
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

internal class DataApiImpl : IDeviceDataApi {

    /**
     * Resolved once, on the first product lookup. If the service or its config is absent at that
     * moment, the proxy stays null for the life of this instance.
     */
    private val proxy: IDeviceCoreProxy? by lazy {
        val deviceListConfig =
            serviceOf(AbsDeviceListService::class)?.deviceListConfig

        deviceListConfig?.deviceCoreProxy
    }

    private val config: DeviceListConfig? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig
    }

    override fun fetchDevList(
        callback: IDeviceRequestCallback?,
        useCache: Boolean,
        isOnlyCache: Boolean
    ) {
        DeviceListDataManager.fetchDevList(callback, useCache, isOnlyCache)
    }

    override fun getCachedDeviceById(devId: String?): DeviceBean? {
        return devId?.let {
            DeviceListDataManager.getDeviceByDevId(it)
        }
    }

    /**
     * The ID is a UI bean ID, so it is classified before parsing; an ID that is neither a device
     * nor a group ID gives null.
     */
    override fun getCachedDeviceOrGroupBy(id: String?): Any? {
        return when {
            ConfigUtil.isDevice(id) -> {
                val devId = ConfigUtil.parseDevIdFromUIBeanId(id)
                getCachedDeviceById(devId)
            }

            ConfigUtil.isGroup(id) -> {
                val gId = ConfigUtil.parseGroupIdFromUIBeanId(id)
                getCachedGroupById(gId)
            }

            else -> null
        }
    }

    /**
     * Reads the same GatewayDevices entry (empty key) as getElectionSupportDevices, but returns
     * its mList rather than its rtList.
     */
    override fun getCachedElectionSupportDevices(): List<DeviceBean> {
        val devicesBean = getDataFromCacheManager(GatewayDevices::class.java, "")
        return devicesBean?.mList ?: ArrayList()
    }

    override fun getCachedGroupById(groupId: Long?): GroupBean? {
        return groupId?.let {
            DeviceListDataManager.getGroupByDevId(it)
        }
    }

    override fun getCachedProduct(productId: String?): ProductBean? {
        return proxy?.getProductBean(productId)
    }

    override fun getDataContainer(): IDeviceUIDataContainer {
        return DeviceListDataManager
    }

    override fun getElectionSupportDevices(): List<DeviceBean> {
        val devicesBean = getDataFromCacheManager(GatewayDevices::class.java, "")
        return devicesBean?.rtList ?: ArrayList()
    }

    /**
     * Returns 0 both when no entry is cached and when the entry holds 0, so callers cannot tell
     * the two apart.
     */
    override fun getIpcDeviceCount(): Int {
        val count = getDataFromCacheManager(IPCDeviceCount::class.java, "")
        return count?.count ?: 0
    }

    /**
     * Same dispatch as getCachedDeviceOrGroupBy, but uses the ForceSdk lookups of the data manager
     * instead of its cached getters.
     */
    override fun getLatestDeviceOrGroupBy(id: String?): Any? {
        return when {
            ConfigUtil.isDevice(id) -> {
                DeviceListDataManager.getDeviceByDevIdForceSdk(
                    ConfigUtil.parseDevIdFromUIBeanId(
                        id
                    )
                )
            }

            ConfigUtil.isGroup(id) -> {
                DeviceListDataManager.getGroupByDevIdForceSdk(
                    ConfigUtil.parseGroupIdFromUIBeanId(id)
                )
            }

            else -> null
        }
    }

    /**
     * Resolves the named property through the mapper the data manager registers for DeviceBean;
     * the GroupBean overload below works the same way with its own mapper.
     */
    override fun getProperty(deviceBean: DeviceBean, name: String): Any? {
        val mapper = DeviceListDataManager.getMapper(DeviceBean::class.java)
        return mapper.getProperty(deviceBean, name)
    }

    override fun getProperty(groupBean: GroupBean, name: String): Any? {
        val mapper = DeviceListDataManager.getMapper(GroupBean::class.java)
        return mapper.getProperty(groupBean, name)
    }

    override fun getRecommendInfo(devId: String?): DeviceSceneRecommendBean? {
        return devId?.let {
            getDataFromCacheManager(DeviceSceneRecommendBean::class.java, it)
        }
    }

    /**
     * Returns the list held in the UnActivatedDeviceCount entry, or a new empty list when there is
     * none.
     */
    override fun getUnactivatedDevices(): List<DeviceBean> {
        val count = getDataFromCacheManager(UnActivatedDeviceCount::class.java, "")
        return count?.mList ?: ArrayList()
    }

    /**
     * The cache key is relationId.toString(), so a missing config or relation manager looks up the
     * key "null". The result is true only when the cached entry equals NO, and false when no entry
     * exists.
     */
    override fun isBelowMaxDeviceLimit(): Boolean {
        val relationId = config?.relationManager?.relationId()
        val reach =
            getDataFromCacheManager(DeviceReachMaxNum::class.java, relationId.toString())

        return reach == DeviceReachMaxNum.NO
    }

    /**
     * Does nothing when the config, the provider or the event handler is missing.
     */
    override fun triggerCustomRepo(name: String) {
        val eventHandler = config?.minorDataRepositoryProvider?.provideEventHandler()
        eventHandler?.fire(name)
    }

    override fun triggerCustomRepoEx(name: String, bundle: Bundle) {
        val eventHandler = config?.minorDataRepositoryProvider?.provideEventHandler()
        // Handlers without extended support only receive the event name
        if (eventHandler is IMinorDataEventHandlerEx) {
            eventHandler.fireEx(name, bundle)
        } else {
            eventHandler?.fire(name)
        }
    }

    override fun updateCache() {
        DeviceListDataManager.updateCache()
    }

    /**
     * The update is dropped without notice when no minor-data cache manager is available.
     */
    override fun updateMinorData(clazz: Class<*>, data: IHomeUIItem, payload: Any?) {
        config?.minorDataRepositoryProvider?.provideMinorDataCacheManager()
            ?.updateMinorData(clazz, data, payload)
    }

    /**
     * Shared read path for all auxiliary data. The class token picks the record type and the key
     * picks the instance; many callers pass an empty key.
     */
    private fun <T> getDataFromCacheManager(clazz: Class<T>, key: String): T? {
        return config?.minorDataRepositoryProvider
            ?.provideMinorDataCacheManager()?.getDataById(clazz, key)
    }
}
