/*
 * Keeps two string-keyed tables of property readers for device-list items of type T, each reader
 * taking the item and a group id. Subclasses supply the readers by implementing the abstract
 * getters, and the tables bind them by key. The full table serves the regular property lookup, and
 * the smaller one serves the simple-info lookup. Both tables are built lazily on first access, and
 * they can be extended afterwards through the two add methods.
 */
package com.calverex.smart.device.list.data.mapper.property

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.RoomUIBean
import com.calverex.smart.device.list.api.data.IRoomDataProvider2
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.IHomeProperties
import java.util.concurrent.ConcurrentHashMap

abstract class BasePropertyGetter<T> : IHomeProperties<T> {

    /**
     * Resolved once on first use; the `!!` throws NullPointerException if no AbsDeviceListService
     * is registered, so the first table access also fails in that case.
     */
    val config: DeviceListConfig by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig
    }

    /**
     * A subset of the full table: it has no online, upgrade, BLE, hint, DP-name or query-status
     * entries.
     */
    private val simpleMap: ConcurrentHashMap<String, (T, Long) -> Any?> by lazy {
        ConcurrentHashMap<String, (T, Long) -> Any?>().apply {
            put("_id_", ::getId)
            put("_name_", ::getName)
            put("_icon_", ::getIcon)
            put("_node_", ::getNode)
            val mockRoomProvider = config.mockRoomProvider
            // The room entry is added only when the mock provider is an IRoomDataProvider2 that
            // supports rooms; otherwise "_room_belong_" is absent and a lookup for it yields null.
            // Because the map is lazy, this is decided only once.
            if (mockRoomProvider is IRoomDataProvider2) {
                if (mockRoomProvider.isSupportRoom) {
                    put("_room_belong_", ::getRoom)
                }
            }

            put("_share_", ::isShareDevice)
            put("_all_sort_id_", ::getAllSortId)
            put("_room_sort_id_", ::getRoomSortId)
            put("_local_dev_", ::isLocalDevice)
        }
    }

    /**
     * Holds every built-in key; ConcurrentHashMap lets getters be added while other threads read.
     */
    private val map: ConcurrentHashMap<String, (T, Long) -> Any?> by lazy {
        ConcurrentHashMap<String, (T, Long) -> Any?>().apply {
            put("_id_", ::getId)
            put("_name_", ::getName)
            put("_icon_", ::getIcon)
            put("_node_", ::getNode)
            val mockProvider = config.mockRoomProvider
            if (mockProvider is IRoomDataProvider2) {
                if (mockProvider.isSupportRoom) {
                    put("_room_belong_", ::getRoom)
                }
            }

            put("_online_", ::isOnline)
            put("_upgrade_", ::isUpgrading)
            put("_share_", ::isShareDevice)
            put("_all_sort_id_", ::getAllSortId)
            put("_room_sort_id_", ::getRoomSortId)
            put("_blex_", ::getBleXDeviceStatus)
            put("_ble_online_", ::getBleOnlineStatus)
            put("_local_dev_", ::isLocalDevice)
            put("_hint_", ::getHint)
            put("_DP_NAME_", ::getDpName)
            put("_need_query_dp_status_", ::needQueryDpStatus)
        }
    }

    /**
     * Returns the live table, not a copy, so later addPropertyGetter calls show up for callers
     * that already hold it.
     */
    override val propertyGetter: ConcurrentHashMap<String, (T, Long) -> Any?> get() = map

    override val simpleInfoPropertyGetter: ConcurrentHashMap<String, (T, Long) -> Any?> get() = simpleMap

    /**
     * An existing key, such as "_id_", is overwritten. Only the full table changes, so the
     * simple-info table needs its own call.
     */
    override fun addPropertyGetter(name: String, getter: (T, Long) -> Any?) {
        logDevList("addPropertyGetter => $name")
        map[name] = getter
    }

    override fun addSimpleInfoProperty(name: String, getter: (T, Long) -> Any?) {
        logDevList("addSimpleInfoProperty => $name")
        simpleMap[name] = getter
    }

    /**
     * Each getter receives the item plus the group id that the tables pass as the second argument.
     */
    abstract override fun getId(t: T, groupId: Long): String

    abstract override fun getNode(t: T, groupId: Long): String?

    abstract override fun getIcon(t: T, groupId: Long): String?

    abstract override fun getName(t: T, groupId: Long): String?

    abstract override fun getRoom(t: T, groupId: Long): RoomUIBean?

    abstract override fun needQueryDpStatus(t: T, groupId: Long): Boolean

    abstract override fun isOnline(t: T, groupId: Long): Boolean

    abstract override fun isUpgrading(t: T, groupId: Long): Boolean

    abstract override fun isShareDevice(t: T, groupId: Long): Boolean

    abstract override fun getBleXDeviceStatus(t: T, groupId: Long): Int?

    abstract override fun getBleOnlineStatus(t: T, groupId: Long): BleOnlineStatus

    abstract override fun isLocalDevice(t: T, groupId: Long): Boolean

    abstract override fun getAllSortId(t: T, groupId: Long): Int

    abstract override fun getRoomSortId(t: T, groupId: Long): Int

    abstract override fun getHint(t: T, groupId: Long): DeviceCardHint?

    abstract override fun getDpName(t: T, groupId: Long): Map<String, String>?
}
