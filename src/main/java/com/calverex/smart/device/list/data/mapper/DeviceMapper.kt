/*
 * Supplies the device-specific rules to the shared mapping base for SDK DeviceBean records. It
 * recognises and parses device UI bean ids and finds a bean in the mapper's current data first,
 * then through the SDK core proxy. It decides when a bean is legal and lists devices through the
 * config's data source resolver. The base receives the config's device property container, and the
 * dp converter is bound to this mapper.
 */
package com.calverex.smart.device.list.data.mapper

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.device.list.data.mapper.dp.AbstractDpConverter
import com.calverex.smart.device.list.data.mapper.dp.DeviceDpConverter
import com.calverex.smart.interior.device.bean.CommunicationEnum
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceMapper(
    businessProxy: IDeviceDataBusiness,
    dataContainer: IDeviceUIDataContainer,
    cacheUpdater: ICacheUpdater,
    config: DeviceListConfig
) : BaseDataMapper<DeviceBean>(
    businessProxy, dataContainer, cacheUpdater, config,
    config.propertyManager.devicePropertyContainer
) {

    /**
     * Lazy, so the converter is built on the first read of dpConverter and the same instance is
     * returned afterwards.
     */
    private val dpConverterDelegate by lazy { DeviceDpConverter(this) }
    override val dpConverter: AbstractDpConverter<DeviceBean> get() = dpConverterDelegate

    override fun isThisID(uiBeanId: String?): Boolean = ConfigUtil.isDevice(uiBeanId)
    override fun parseClientId(uiBeanId: String?): String? = ConfigUtil.parseDevIdFromUIBeanId(uiBeanId)

    /**
     * Casts the id to String; getDataById only passes Strings here. A null deviceCoreProxy yields
     * null.
     */
    override fun getDataFromSdk(id: Any?): DeviceBean? = config.deviceCoreProxy?.getDeviceBean(id as String)

    /**
     * A null or empty name makes the bean illegal, e.g. name "" gives false.
     */
    override fun isDataLegal(data: DeviceBean) = data.name?.isNotEmpty() ?: false

    /**
     * Maps each resolved bean to its UI bean id, keeping the order of getDataList.
     */
    override fun getDataIds(dataSource: IDeviceListDataSource): List<String> = getDataList(dataSource).map {
        ConfigUtil.generateUIBeanID(it)
    }

    /**
     * Without a resolver, the result is an empty list.
     */
    override fun getDataList(dataSource: IDeviceListDataSource): List<DeviceBean> =
        config.dataSourceResolver?.resolveDevice(dataSource) ?: arrayListOf()

    /**
     * All three must hold: a virtual BLE device, or one whose BLE link is online, returns false.
     */
    override fun isClientBLEAndOffline(data: DeviceBean): Boolean {
        if (data.isBluetooth
            && !data.isVirtual
            && !data.getCommunicationOnline(CommunicationEnum.BLE)
        ) {
            return true
        }
        return false
    }

    override fun getErrorCode(data: DeviceBean): Long = data.errorCode

    override fun getDataById(id: Any?): DeviceBean? {
        // Non-String ids return null before any lookup. A miss in currentData falls back to the
        // SDK.
        if (id !is String) return null
        return currentData.firstOrNull { it.devId == id } ?: getDataFromSdk(id)
    }

    override fun getClientId(data: DeviceBean): String = ConfigUtil.getClientId(data)

}
