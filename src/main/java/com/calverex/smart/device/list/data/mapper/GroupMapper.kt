/*
 * Supplies the group-specific rules to the shared mapping base for SDK GroupBean records, keyed by
 * Long ids instead of String ones. It parses group UI bean ids, looks a group up in the current
 * data, then in the SDK, and lists groups through the config's data source resolver. Groups never
 * carry an error code or count as BLE-offline, so those checks are constant. The dp converter is
 * built lazily and bound to this mapper.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.device.list.data.mapper.dp.GroupDpConverter
import com.calverex.smart.sdk.bean.GroupBean

class GroupMapper(
    businessProxy: IDeviceDataBusiness,
    dataContainer: IDeviceUIDataContainer,
    cacheUpdater: ICacheUpdater,
    config: DeviceListConfig
) : BaseDataMapper<GroupBean>(
    businessProxy, dataContainer, cacheUpdater, config,
    config.propertyManager.groupPropertyContainer
) {

    private val dpConverterDelegate by lazy {
        GroupDpConverter(this)
    }
    override val dpConverter: AbstractDpConverter<GroupBean> get() = dpConverterDelegate

    /**
     * Casts the id to Long; getDataById only calls this with a Long.
     */
    override fun getDataFromSdk(id: Any?): GroupBean? = config.deviceCoreProxy.getGroupBean(id as Long)

    override fun isThisID(uiBeanId: String?): Boolean = ConfigUtil.isGroup(uiBeanId)

    override fun getDataById(id: Any?): GroupBean? {
        // Only Long ids are looked up; any other type, including a String id, returns null.
        if (id !is Long) return null
        return currentData.firstOrNull { it.id == id } ?: getDataFromSdk(id)
    }

    /**
     * Groups always report error code 0.
     */
    override fun getErrorCode(data: GroupBean): Long = 0

    /**
     * Legal only with a non-empty name; a null name gives false.
     */
    override fun isDataLegal(data: GroupBean): Boolean = data.name?.isNotEmpty() ?: false

    /**
     * A group is never treated as a BLE device that is offline.
     */
    override fun isClientBLEAndOffline(data: GroupBean): Boolean = false

    /**
     * Returns a non-null Long, unlike the nullable String a device id parse gives.
     */
    override fun parseClientId(uiBeanId: String?): Long = ConfigUtil.parseGroupIdFromUIBeanId(uiBeanId)

    override fun getDataIds(dataSource: IDeviceListDataSource): List<String> {
        return getDataList(dataSource).map {
            ConfigUtil.generateUIBeanID(it)
        }
    }

    /**
     * Falls back to an empty list when no resolver is configured.
     */
    override fun getDataList(dataSource: IDeviceListDataSource): List<GroupBean> =
        config.dataSourceResolver?.resolveGroup(dataSource) ?: arrayListOf()

    override fun getClientId(data: GroupBean): String = ConfigUtil.getClientId(data)
}
