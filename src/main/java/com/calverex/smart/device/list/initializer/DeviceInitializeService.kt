/*
 * Builds the device list configuration once and wires shared relation, cache and repository
 * objects into the builder and into the count listeners on the device data service. initialize
 * registers the device_list_service_created and device_list_provider_created handlers only on its
 * first successful call. On every call it then sets the throttled data listener again, sends
 * device_list_initialized and triggers device_list_service_created with the builder on the main
 * thread. The builder is created lazily, so whichever of getListConfig or initialize runs first
 * creates it.
 */
package com.calverex.smart.device.list.initializer

import android.os.Handler
import android.os.Looper
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.ThrottleDataListener
import com.calverex.smart.device.list.api.DelegateDeviceListController
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceInitializeService
import com.calverex.smart.device.list.data.DpTranslatorManager
import com.calverex.smart.device.list.data.listener.GatewayDeviceCountListener
import com.calverex.smart.device.list.data.listener.IPCDeviceCountListener
import com.calverex.smart.device.list.data.listener.UnActivatedDeviceCountListener
import com.calverex.smart.device.list.data.manager.MinorDataRepositoryProvider
import com.calverex.smart.device.list.data.mapper.property.PropertyManagerImpl
import com.calverex.smart.device.list.dp.DpControllerProvider
import com.calverex.smart.device.list.filter.DeviceFilterImpl
import com.calverex.smart.device.list.filter.GroupFilterImpl
import com.calverex.smart.device.list.filter.HomeUIItemFilterImpl
import com.calverex.smart.device.list.impl.DataResolverImpl
import com.calverex.smart.device.list.impl.DataToDeviceCardConvertImpl
import com.calverex.smart.device.list.impl.DelegateProviderImpl
import com.calverex.smart.device.list.impl.DeviceListStateHolderImpl
import com.calverex.smart.device.list.impl.DeviceListStyleProviderImpl
import com.calverex.smart.device.list.impl.SimpleMinorDataCacheManagerImpl
import com.calverex.smart.device.list.initializer.datasource.SimpleDataSourceProvider
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.list.api.service.AbsDeviceInitializeService")
class DeviceInitializeService : AbsDeviceInitializeService() {

    /**
     * Set only once the home service is found, so a call made without that service leaves it false
     * and a later call registers the handler.
     */
    private var initialized = false

    /**
     * Kept apart from initialized because registerDeviceProviderInitializer is public and can be
     * called on its own.
     */
    private var hasRegisterDeviceProviderInitializer = false

    /**
     * The lazy delegate keeps the first builder, so the listeners added in createConfig are
     * registered once per service instance.
     */
    private val config: DeviceListConfig.Builder by lazy {
        createConfig()
    }

    private fun createConfig(): DeviceListConfig.Builder {
        logDevList("createConfig")

        // The same relationManager, minorDataCache and deviceApi instances go to both the
        // listeners and the builder, so counts the listeners write land in the cache that the
        // repository provider was built with.
        val relationManager = RelationManagerImpl()

        val minorDataCache = SimpleMinorDataCacheManagerImpl()

        val cacheUpdaterProxy = SimpleCacheUpdaterProxy()

        val repositoryProvider = MinorDataRepositoryProvider(cache = minorDataCache, cacheUpdaterProxy)

        val deviceApi = DeviceApiImpl()

        // If this lookup returns null, no listeners are registered, but the builder is still
        // returned.
        val deviceDataService = serviceOf<AbsDeviceDataService>()
        deviceDataService?.apply {
            addDeviceMapperListener(GatewayDeviceCountListener(deviceApi, minorDataCache))
            addDeviceMapperListener(IPCDeviceCountListener(deviceApi, minorDataCache))
            addDeviceMapperListener(UnActivatedDeviceCountListener(repositoryProvider, minorDataCache))
            setDataUpdateListener(ThrottleDataListener())
        }

        return DeviceListConfig.Builder().apply {
            setMinorDataRepositoryProvider(repositoryProvider)
            setRelationManager(relationManager)
            setDataSourceResolver(DataResolverImpl())
            setDeviceFilter(DeviceFilterImpl(relationManager))
            setGroupFilter(GroupFilterImpl())
            setHomeUIItemFilter(HomeUIItemFilterImpl())
            setDelegateProvider(DelegateProviderImpl())
            setRoomFilter(RoomFilterImpl())
            setConvertLogic(DataToDeviceCardConvertImpl())
            setMockRoomProvider(RoomDataProvider())
            setDeviceListDataSourceProvider(SimpleDataSourceProvider())
            setDpTranslatorManager(DpTranslatorManager())
            setRefreshAction(DeviceListRefreshAction())
            setDeviceListStyleProvider(DeviceListStyleProviderImpl())
            setDeviceCoreProxy(DelegateDeviceCoreProxy())
            setDeviceApi(deviceApi)
            setDeviceListStateHolder(DeviceListStateHolderImpl())
            setDpController(DpControllerProvider())
            setPropertyManager(PropertyManagerImpl())
            setDeviceListController(DelegateDeviceListController())
            setFamilyChangedAction(FamilyChangedAction())
            setDeviceRemoveApi(DeviceRemoveApiImpl())
        }
    }

    override fun getListConfig(): DeviceListConfig.Builder {
        return config
    }

    override fun initialize() {
        logDevList(message = "DeviceInitializeService => start initializing")

        // Without the home service, initialize registers nothing, sends no event and triggers no
        // block.
        val homeService = serviceOf<AbsHomeCommonLogicService>() ?: return
        if (initialized) {
            logDevList(message = "already initialized")
        } else {
            homeService.addEventHandler(
                "device_list_service_created", DeviceListInitializer()
            )
            registerDeviceProviderInitializer()
            initialized = true
            logDevList(message = "DeviceInitializeService => addEventHandler DEVICE_LIST  initializing")
        }

        // Reading config here creates the builder on the first call, and the throttle listener is
        // then set again on every call.
        config?.run {
            serviceOf<AbsDeviceDataService>()?.apply {
                setDataUpdateListener(ThrottleDataListener())
            }
        }

        // Sent on every call, including repeated ones.
        UrlRouter.sendEvent("device_list_initialized")

        // 由于不一定在主线程进行初始化，如果不是主线程，post 到主线程再触发
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs synchronously when initialize is already on the main thread.
            homeService.executeBlockEx("device_list_service_created", config)
        } else {
            // Otherwise it is posted, so the block runs after initialize has returned.
            Handler(Looper.getMainLooper()).post {
                homeService.executeBlockEx("device_list_service_created", config)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        logDevList(message = "DeviceInitializeService > onDestroy")
    }

    /**
     * The flag is set even when the home service lookup is null, so no later call retries the
     * registration.
     */
    override fun registerDeviceProviderInitializer() {
        if (!hasRegisterDeviceProviderInitializer) {
            logDevList(message = "registerDeviceProviderInitializer")
            serviceOf<AbsHomeCommonLogicService>()?.addEventHandler(
                "device_list_provider_created", DeviceProviderInitializer())
            hasRegisterDeviceProviderInitializer = true
        } else {
            logDevList(message = "hasRegisterDeviceProviderInitializer")
        }
    }
}
