/*
 * Implements the double-control interface by forwarding each call to the double-control or
 * multi-control manager reached through DeviceBusinessDataManager, wrapping the caller's callback
 * in a result listener. Query methods give the listener a lambda that converts the raw manager
 * result into the type the callback expects. Mutating methods use the non-converting listener and
 * hand no data back. The class keeps no state of its own, and only checkSupportDoubleControl
 * answers synchronously, from the cached DeviceBean.
 */
package com.calverex.smart.device.control.sdk.datamodel

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.control.sdk.api.IDeviceDoubleControlManager
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlDPRelationResp
import com.calverex.smart.device.control.sdk.api.bean.DeviceDoubleControlGroupResp
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlCallback
import com.calverex.smart.device.control.sdk.api.callback.IDeviceControlNonCallback
import com.calverex.smart.device.control.sdk.utils.DeviceControlConvertResultListener
import com.calverex.smart.device.control.sdk.utils.DeviceControlNonConvertResultListener
import com.calverex.smart.device.multicontrol.bean.DevLinkBean
import com.calverex.smart.device.multicontrol.bean.DeviceDpInfoBean
import com.calverex.smart.interior.device.IThingDeviceDataCacheManager
import com.calverex.smart.sdk.bean.DeviceBean

class DeviceDoubleControlDataModel : IDeviceDoubleControlManager {

    /**
     * Returns null when either the cache service or the device is missing, so callers must handle
     * an absent device.
     */
    private fun getDeviceBean(devId: String): DeviceBean? {
        return PluginManager.service(IThingDeviceDataCacheManager::class.java)?.getDev(devId)
    }

    override fun checkSupportDoubleControl(devId: String): Boolean {
        // A device not found in the cache is treated as unsupported.
        val deviceBean = getDeviceBean(devId) ?: return false

        // Shared devices and the infrared, ZigBee and 433 Wi-Fi kinds are rejected before the
        // attribute flag is consulted.
        if (deviceBean.isShare) return false
        if (deviceBean.isInfraredWifi) return false
        if (deviceBean.isZigBeeWifi) return false
        if (deviceBean.is433Wifi()) return false

        // Support is decided by bit 29 of attribute: for example, 0x20000000 (536870912) gives
        // true, while 0x10000000 leaves that bit clear and gives false.
        return deviceBean.attribute and (1L shl 29) != 0L
    }

    override fun getDoubleControlAvailableSlaveDevices(
        mainDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DevLinkBean>>
    ) {
        // The candidate slave list is passed to the callback unchanged.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .queryEnableLinkDeviceList(
                mainDevId,
                spaceId,
                DeviceControlConvertResultListener(callback) { it }
            )
    }

    override fun getDoubleControlDPRelation(
        mainDevId: String,
        slaveDevId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlDPRelationResp>
    ) {
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .queryDpOfLinkedRelation(
                mainDevId,
                slaveDevId,
                spaceId,
                DeviceControlConvertResultListener(callback) {
                    // dpIdMap arrives as a JSON string and is parsed by fastjson into a
                    // String-to-String map; the anonymous TypeReference keeps the generic key and
                    // value types.
                    val dpIdMap = JSON.parseObject(
                        it.dpIdMap,
                        object : TypeReference<Map<String, String>>() {}
                    )

                    // The comma-separated id strings become lists, for example "1,2" becomes ["1",
                    // "2"]; a null string gives an empty list.
                    val dpIds = it.dpIds?.split(",") ?: emptyList()
                    val subIds = it.subDpIds?.split(",") ?: emptyList()

                    DeviceDoubleControlDPRelationResp(dpIdMap, dpIds, subIds)
                }
            )
    }

    override fun getDoubleControlGroup(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<DeviceDoubleControlGroupResp>
    ) {
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .queryLinkedDeviceList(
                devId,
                spaceId,
                DeviceControlConvertResultListener(callback) {

                    // An empty result yields a group with a null parent id. Otherwise the parent
                    // id comes from the first entry only, and every entry's devId is listed. For
                    // example, entries a and b with parentId P give (P, [a, b]).
                    if (it.isEmpty()) {
                        DeviceDoubleControlGroupResp(null, emptyList())
                    } else {
                        DeviceDoubleControlGroupResp(
                            it.first().parentId,
                            it.map { item -> item.devId },
                        )
                    }
                }
            )
    }

    override fun getLocalizedDpInfo(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlCallback<List<DeviceDpInfoBean>>
    ) {
        // Localized DP info is fetched through the multi-control manager rather than the
        // double-control one, and is passed through unchanged.
        DeviceBusinessDataManager
            .getInstance()
            .deviceMultiControlManager
            .getDeviceDpI18N(devId, spaceId, DeviceControlConvertResultListener(callback) { it })
    }

    override fun removeDoubleControlSlaveDevice(
        devId: String,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .deleteLinkedDevice(devId, spaceId, DeviceControlNonConvertResultListener(callback))
    }

    override fun updateDoubleControl(
        mainDevId: String,
        slaveDeviceIds: List<String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        // Each slave id is wrapped in a new DevLinkBean with only devId set. The list is presized
        // and keeps the input order, and duplicate ids are not removed.
        val linkDevices = slaveDeviceIds.mapTo(ArrayList(slaveDeviceIds.size)) { subDevId ->
            DevLinkBean().apply {
                devId = subDevId
            }
        }

        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .linkDevice(
                mainDevId,
                spaceId,
                linkDevices,
                DeviceControlNonConvertResultListener(callback)
            )
    }

    override fun updateDoubleControlDpRelation(
        mainDevId: String,
        slaveDevId: String,
        relations: Map<String, String>,
        spaceId: Long,
        callback: IDeviceControlNonCallback
    ) {
        // The relations map is serialized to a JSON string before it is sent; for example, mapping
        // "1" to "2" is sent as {"1":"2"}.
        DeviceBusinessDataManager.getInstance().deviceDoubleControlManager
            .updateDpOfLinkedRelation(
                mainDevId,
                slaveDevId,
                spaceId,
                JSON.toJSONString(relations),
                DeviceControlNonConvertResultListener(callback),
            )
    }
}
