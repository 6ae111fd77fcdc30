/*
 * Implements the device-data service by handing each call to a shared helper. Data-ready callbacks
 * go to a lazily built DeviceDataCallbackManager, mapper listeners go to MapperListenerManager,
 * and the looper and update listener come from DeviceListDataManager. Minor-data listeners go to
 * the cache manager of the list service's repository provider. attachToLifecycle ties
 * DeviceListDataManager to the owner's lifecycle: it creates it with the same callback manager on
 * create and releases it on destroy. That method also registers a NetworkObserver and an
 * IUIUpdater that forwards refresh requests, so it must run before the owner reaches CREATED for
 * the onCreate step to fire as set up.
 */
package com.calverex.smart.device.list.data

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDataUpdateListener
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.data.OnDeviceDataReadyCallback
import com.calverex.smart.device.list.api.data.minor.IMinorDataStateChangeListener
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.mapper.MapperListenerManager
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.device.list.api.service.AbsDeviceDataService")
class DeviceListDataService : AbsDeviceDataService() {

    /**
     * Lazily built once per service, so every getDataApi call returns the same DataApiImpl
     * instance.
     */
    private val dataImpl: DataApiImpl by lazy {
        DataApiImpl()
    }

    /**
     * This same instance is passed to DeviceListDataManager.create, so callbacks added here before
     * or after onCreate are the ones that receive data.
     */
    internal val manager: DeviceDataCallbackManager by lazy {
        DeviceDataCallbackManager()
    }

    override fun getDataApi(): IDeviceDataApi {
        return dataImpl
    }

    override fun addDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        manager.addDeviceDataListener(listener)
    }

    override fun removeDeviceDataListener(listener: OnDeviceDataReadyCallback) {
        manager.removeDeviceDataListener(listener)
    }

    /**
     * The type is nullable, so callers must cope with no looper being available.
     */
    override fun getLooper(): Looper? {
        return DeviceListDataManager.looper
    }

    override fun setDataUpdateListener(listener: IDataUpdateListener) {
        DeviceListDataManager.setDataUpdateListener(listener)
    }

    override fun addDeviceMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        MapperListenerManager.addDeviceMapperListener(listener)
    }

    override fun removeDeviceMapperListener(listener: OnDataMapperListener<DeviceBean>) {
        MapperListenerManager.removeDeviceMapperListener(listener)
    }

    override fun addGroupMapperListener(listener: OnDataMapperListener<GroupBean>) {
        MapperListenerManager.addGroupMapperListener(listener)
    }

    override fun removeGroupMapperListener(listener: OnDataMapperListener<GroupBean>) {
        MapperListenerManager.removeGroupMapperListener(listener)
    }

    override fun <T> addMinorDataListener(clazz: Class<T>, listener: IMinorDataStateChangeListener<T>) {
        // Every step is null-safe: if the list service, its config, the provider or the cache
        // manager is missing, registration is silently skipped.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.minorDataRepositoryProvider
            ?.provideMinorDataCacheManager()?.registerStateChangeListener(clazz,listener)
    }

    override fun <T> removeMinorDataListener(
        clazz: Class<T>,
        listener: IMinorDataStateChangeListener<T>
    ) {
        // The cache manager is looked up again here rather than kept from registration, so removal
        // goes to whatever instance the provider returns now.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.minorDataRepositoryProvider
            ?.provideMinorDataCacheManager()?.unregisterStateChangeListener(clazz, listener)
    }

    override fun attachToLifecycle(
        context: Context,
        config: DeviceListConfig,
        lifecycleOwner: LifecycleOwner
    ) {
        // Added before the NetworkObserver, so on create the data manager is built first, and on
        // destroy LifecycleRegistry notifies in reverse order, releasing it last.
        lifecycleOwner.lifecycle.addObserver(object : SimpleLifecycleWrapper() {
            override fun onCreate(owner: LifecycleOwner) {
                DeviceListDataManager.create(context, manager)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                DeviceListDataManager.release()
            }
        })
        // Uses the provider from the config argument, not the one looked up from the list service
        // as the minor-data listener methods do.
        lifecycleOwner.lifecycle.addObserver(NetworkObserver(config.minorDataRepositoryProvider.provideEventHandler()))
        // If no list service is available, no UI updater is set and updateUI requests never reach
        // the data manager.
        serviceOf<AbsDeviceListService>()?.let {
            it.setUiUpdater(object : IUIUpdater {
                override fun updateUI(fromRequest: Boolean) {
                    DeviceListDataManager.updateUI(fromRequest)
                }
            })
        }

    }

}
