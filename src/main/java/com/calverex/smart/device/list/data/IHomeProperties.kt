/*
 * Generic read contract over list items of type T, a device or a group according to getId's doc.
 * Each method reads one property of an item and also takes a tag, the unique id for that lookup.
 * How values are derived is left to implementations. The interface only fixes the types: name,
 * icon, hint, room and node may be null, while the sort ids and BLE online status may not.
 */
package com.calverex.smart.device.list.data

import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.property.IPropertyContainer

interface IHomeProperties<T> : IPropertyContainer<T> {
    /**
     * 获取设备id
     * @param data 需要获取信息的数据，设备/组
     * @param tag 标识该数据获取的唯一id
     * @return 设备id
     */
    fun getId(data: T, tag: Long): String

    /**
     * 是否为本地设备
     */
    fun isLocalDevice(data: T, tag: Long): Boolean

    /**
     * 是否为分享设备
     */
    fun isShareDevice(data: T,tag: Long): Boolean

    /**
     * 设备是否在线
     */
    fun isOnline(data: T,tag: Long): Boolean


    /**
     * 设备是否在升级中
     */
    fun isUpgrading(data: T,tag: Long): Boolean


    fun getName(data: T,tag: Long): String?

    fun getDpName(data: T,tag: Long): Map<String, String>?

    fun needQueryDpStatus(data: T,tag: Long): Boolean

    /**
     * Nullable Int, unlike getBleOnlineStatus which always returns a value, so callers need a
     * fallback when it is absent.
     */
    fun getBleXDeviceStatus(data: T,tag: Long): Int?

    fun getBleOnlineStatus(data: T,tag: Long): BleOnlineStatus

    fun getIcon(data: T,tag: Long): String?

    fun getHint(data: T,tag: Long): DeviceCardHint?

    fun getRoom(data: T,tag: Long): RoomUIBean?

    fun getAllSortId(data: T,tag: Long): Int

    fun getRoomSortId(data: T,tag: Long): Int

    fun getNode(data: T,tag: Long): String?

}
