/*
 * Supplies the list-card properties of a device group. Id, name, icon, room, data-point names,
 * sharing and both sort orders come from the group bean or the room lookup. Every other property
 * is fixed: always online, never local, never upgrading, never queried for status, with no node,
 * hint or Bluetooth status.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IDeviceCoreProxy
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.sdk.bean.GroupBean

class GroupProperties : BasePropertyGetter<GroupBean>() {

    /**
     * This is resolved lazily on the first room lookup, so the device list service must be
     * available by then; the !! throws if serviceOf returns null.
     */
    private val deviceCoreProxy: IDeviceCoreProxy by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig.deviceCoreProxy
    }


    override fun getId(data: GroupBean, tag: Long): String {
        // The "group-" prefix keeps these ids from clashing with device ids, which use "dev-".
        return "group-${data.id}"
    }

    override fun getName(data: GroupBean, tag: Long): String? {
        return data.name
    }

    override fun getIcon(data: GroupBean, tag: Long): String? {
        return data.iconUrl
    }

    override fun isOnline(data: GroupBean, tag: Long): Boolean {
        // Groups are shown online without checking any state.
        return true
    }

    override fun getRoom(data: GroupBean, tag: Long): RoomUIBean? {
        return deviceCoreProxy.getGroupRoomBean(data.id)
    }

    override fun getDpName(data: GroupBean, tag: Long): Map<String, String>? {
        return data.dpName
    }

    override fun getNode(data: GroupBean, tag: Long): String? {
        return null
    }

    override fun needQueryDpStatus(data: GroupBean, tag: Long): Boolean {
        return false
    }

    override fun isShareDevice(data: GroupBean, tag: Long): Boolean {
        return data.isShare
    }

    override fun isLocalDevice(data: GroupBean, tag: Long): Boolean {
        return false
    }

    override fun getBleXDeviceStatus(data: GroupBean, tag: Long): Int? {
        return null
    }

    override fun getAllSortId(data: GroupBean, tag: Long): Int {
        return data.homeDisplayOrder
    }

    override fun getRoomSortId(data: GroupBean, tag: Long): Int {
        return data.displayOrder
    }

    override fun isUpgrading(data: GroupBean, tag: Long): Boolean {
        return false
    }

    override fun getHint(data: GroupBean, tag: Long): DeviceCardHint? {
        return null
    }

    override fun getBleOnlineStatus(
        data: GroupBean,
        tag: Long
    ): BleOnlineStatus {
        // Groups never show a Bluetooth status, the same result devices get outside the Bluetooth
        // family.
        return BleOnlineStatus.INVISIBLE
    }

}
