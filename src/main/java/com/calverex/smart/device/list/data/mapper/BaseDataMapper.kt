/*
 * Turns data items of type T into HomeItemUIBean entries in a shared container map keyed by each
 * item's id. Property values come from named getters in the property container. updateDataCache
 * does a full refresh with every getter and reports whether any item carries an error code.
 * updateSimpleInfoData does a lighter pass with the simple-info getters and notifies the mapper
 * listener before, during and after it. The status callbacks and updateInformation then patch
 * beans already in the map, and items missing from it are ignored.
 */
package com.calverex.smart.device.list.data.mapper

import android.os.SystemClock
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService
import com.calverex.smart.device.list.api.OnDataMapperListener
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceMapper
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.data.property.IPropertyContainer
import com.calverex.smart.device.list.api.dp.debugMode
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.util.SuccessDataCallback
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.home.sdk.callback.IThingDeviceUpgradeStatusCallback
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 这个类负责将数据集解析成appui易消费的数据
 * T代表数据汇聚类型
 */
abstract class BaseDataMapper<T>(
    private val businessProxy: IDeviceDataBusiness,
    private val dataContainer: IDeviceUIDataContainer,
    private val cacheUpdater: ICacheUpdater,
    internal val config: DeviceListConfig,
    private val propertyGetter: IPropertyContainer<T>
) : IDeviceMapper<T> {

    companion object {
        const val TAG = "BaseDataMapper"
    }

    /**
     * Only updateSimpleInfoData reads this listener, and while it is null that update validates
     * the batch but writes nothing to the map.
     */
    var mapperListener: OnDataMapperListener<T>? = null

    private val logicService by lazy { serviceOf(AbsHomeCommonLogicService::class) }

    private val fontService by lazy { serviceOf(AbsIconFontService::class) }

    internal val device by lazy { serviceOf(AbsDeviceService::class) }

    private fun getFromList(guId: String): HomeItemUIBean? {
        return dataContainer.map[guId]
    }

    /**
     * Holds the most recent batch, and each bulk update replaces it before validating, so a
     * rejected batch still ends up here.
     */
    internal var currentData: List<T> = arrayListOf()

    abstract val dpConverter: AbstractDpConverter<T>

    ////////////////////////////////////// internals //////////////////////////////////////

    private fun updateNormalInfo(data: T, uiBean: HomeItemUIBean) {
        // The converter is set up before any getter runs, so getters that depend on it see a
        // prepared state for this item.
        dpConverter.setup()
        // A single timestamp is passed to every getter, so all properties of one item share the
        // same tag.
        val now = SystemClock.elapsedRealtimeNanos()
        for ((propertyName, getter) in propertyGetter.propertyGetter) {
            uiBean.updateProperty(propertyName, getter(data, now))
        }
    }

    //////////////////////////////////// IDeviceMapper start //////////////////////////////////////


    override fun fetchDevInfo(devId: String) {
        logDevList("device ${this.toString()} update succeed")
        // Only the success callback is overridden, and a successful query triggers a full cache
        // update through cacheUpdater.
        config.deviceCoreProxy.queryDev(devId, object: SuccessDataCallback<DeviceBean>() {
            override fun onSuccess(result: DeviceBean?) {
                logDevList("device ${devId} query succeed, update cache")
                cacheUpdater.updateCache()
            }
        })
    }

    override fun getAppString(res: Int): String {
        return businessProxy.getString(res)
    }

    override fun getId(data: T): String {
        // The id comes from the "_id_" getter, and the cast throws if that getter returns null or
        // a non-String value.
        return getProperty(data, "_id_") as String
    }

    fun getProperty(
        data: T,
        name: String,
        tag: Long = SystemClock.elapsedRealtime()
    ): Any? {
        // Throws NullPointerException when no getter is registered under the name, because of the
        // non-null assertion.
        return propertyGetter.propertyGetter[name]!!(data, tag)
    }


    override fun onlineStatusChange(data: T, isOnline: Boolean) {
        if (!isDataLegal(data)) {
            return
        }

        val id = getId(data)
        val time = SystemClock.elapsedRealtime()
        // The online, BLE-online and upgrade properties are refreshed with one shared time, and
        // nothing happens if the bean is not in the map yet.
        getFromList(id)?.let {
            it.updatePropertyByData(data, "_online_", time)
            it.updatePropertyByData(data, "_ble_online_", time)
            it.updatePropertyByData(data, "_upgrade_", time)
        }
    }

    override fun recycle(data: T) {
        // Drops the per-item parse state held by the dp converter.
        dpConverter.removeDeviceParseBean(data)
    }

    override fun updateCache() {
        cacheUpdater.updateCache()
    }

    /**
     * 设备缓存更新
     */
    override fun updateDataCache(dataSource: IDeviceListDataSource, fromRequest: Boolean): Boolean {

        currentData = getDataList(dataSource)

        logDevList("${this::class.java.simpleName} start update cache, from request:$fromRequest, size:${currentData.size}")

        var hasErrorCode = false

        // Every item is checked before any is written, so one illegal item leaves the whole map
        // untouched. The method then returns false, the same value as a batch with no error codes.
        for (data in currentData) {
            if (!isDataLegal(data)) {
                L.e(TAG, "has illegal data, stop update.")
                return false
            }
        }

        val map = dataContainer.map
        for (data in currentData) {
            val guId = getId(data)
            // An existing bean is reused, so properties set by other updates stay, and a new bean
            // starts with only its id.
            val uiBean = map.get(guId) ?: HomeItemUIBean().apply {
                this.setId(guId)
            }

            map[guId] = uiBean

            // In debug mode exceptions reach the caller. Otherwise each item's failure is
            // swallowed, its bean stays in the map with whatever properties were set before the
            // throw, and the loop continues.
            if (debugMode) {
                updateNormalInfo(data, uiBean)
            } else {
                //线上运营的时候，出现异常不要抛出到调用者去。
                try {
                    updateNormalInfo(data, uiBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Any non-zero code makes the result true, so codes 0, 0 and 4 return true.
            if (getErrorCode(data) != 0L) {
                hasErrorCode = true
            }
        }

        return hasErrorCode
    }

    override fun updateInformation(id: Any?) {
        if (id == null) {
            return
        }

        // The item is looked up by id, and the update stops silently when nothing is found, when
        // the item is illegal, or when its bean is not in the map.
        val data = getDataFromSdk(id) ?: return

        if (!isDataLegal(data)) {
            L.e(TAG, "updateInformation data is illegal, stop update.")
            return
        }

        val uiBean = getFromList(getId(data)) ?: return
        // Unlike the bulk update, exceptions from this property pass are not caught here.
        updateNormalInfo(data, uiBean)

        // After the properties are set, each single minor data repository fuses its data into the
        // bean, and any exception there is logged rather than thrown.
        try {
            config.minorDataRepositoryProvider.provideMinorDataRepositories()?.let {
                for (minorDataRepository in it) {

                    if (minorDataRepository is ISingleMinorDataRepository) {
                        minorDataRepository.fusion(uiBean)
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "updateInformation data fusion ${e.message}")
        }

    }

    /**
     * Sets a single property on the bean from the getter of the same name, and throws if that
     * getter is not registered.
     */
    fun HomeItemUIBean.updatePropertyByData(data: T, name: String, tag: Long = SystemClock.elapsedRealtime()) {
        updateProperty(name, getProperty(data, name, tag))
    }

    override fun updateSimpleInfoData(dataSource: IDeviceListDataSource, fromRequest: Boolean) {

        currentData = getDataList(dataSource)

        logDevList("${this::class.java.simpleName} updateSimpleInfoData start update cache, from request:$fromRequest, size:${currentData.size}")

        for (data in currentData) {
            if (!isDataLegal(data)) {
                L.e(TAG, "has illegal data, stop update.")
                return
            }
        }

        // Returns before onBeforeDataMap, so without a listener no bean is created or changed.
        val mapperListener = this.mapperListener ?: return
        mapperListener.onBeforeDataMap()

        val map = dataContainer.map
        for (data in currentData) {
            val guId = getId(data)
            val uiBean = map.get(guId) ?: HomeItemUIBean().apply {
                this.setId(guId)
            }

            for ((propertyName, getter) in propertyGetter.simpleInfoPropertyGetter) {
                // Simple-info getters are called with a tag of 0 rather than a timestamp.
                uiBean.updateProperty(propertyName, getter(data, 0))
            }
            map[guId] = uiBean
            // The listener sees each item only after its bean has been stored in the map.
            mapperListener.onDataMapping(this, data)
        }

        mapperListener.onDataMapped()

        logDevList("${this::class.java.simpleName}updateSimpleInfoData finish update cache")
    }

    override fun updatingStatusChange(
        data: T,
        status: IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum
    ) {

        if (!isDataLegal(data)) {
            return
        }

        getFromList(getId(data))?.let {
            // The upgrade flag is true only for UPDATING, and every other status clears it.
            it.updateProperty(
                "_upgrade_",
                status == IThingDeviceUpgradeStatusCallback.UpgradeStatusEnum.UPDATING
            )
        }
    }

    ////////////////////////////////////// IDeviceMapper end //////////////////////////////////////

    /**
     * 错误码最低位表示定时错误
     */
    private fun isDpTimerError(errorCode: Long) = (errorCode and 0b0001L) > 0

}
