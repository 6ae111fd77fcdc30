/*
 * Recomputes each room's devSize as the number of devices plus the number of groups that the home
 * plugin's cache lists for it. Each list first passes through the optional filters in the device
 * list service's external config. Missing lists count as 0, and a failing filter falls back to the
 * unfiltered list.
 */
package com.calverex.smart.family.utils

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

object RoomDeviceSizeFilterUtil {
    /**
     * Resolved lazily on the first filter call; if it is null, or has no config or filter, the
     * lists pass through unchanged.
     */
    private val deviceListService by lazy { serviceOf<AbsDeviceListService>() }
    private val homePlugin = PluginManager.service(IThingHomePlugin::class.java)

    /**
     * With no list service or filter configured, the input list is returned unfiltered.
     */
    private fun deviceFilter(deviceList: List<DeviceBean>?): List<DeviceBean>? {
        var result = deviceList

        if (deviceList != null) {
            try {
                result = deviceListService?.externalDeviceListConfig?.deviceFilter?.filter(
                    deviceList
                ) ?: deviceList
            } catch (e: Exception) {
                // After an exception, result still holds the input list, so the unfiltered count
                // is used.
                e.printStackTrace()
            }
        }

        return result
    }

    private fun groupFilter(groupList: List<GroupBean>?): List<GroupBean>? {
        var result = groupList
        if (groupList != null) {
            try {
                result = deviceListService?.externalDeviceListConfig?.groupFilter?.filter(
                    groupList
                ) ?: groupList
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    fun reCountRoomDevSize(roomGroupBeanList: ArrayList<RoomGroupBean>?) {
        if (roomGroupBeanList == null) return

        for (roomGroupBean in roomGroupBeanList) {
            val rooms = roomGroupBean.rooms
            rooms?.forEach { room ->
                val devSize = (deviceFilter(
                    homePlugin.dataInstance?.getRoomDeviceList(room.roomId)
                )?.size ?: 0) + (groupFilter(
                    homePlugin.dataInstance?.getRoomGroupList(room.roomId)
                )?.size ?: 0)

                room.devSize = devSize
            }
        }

    }
}
