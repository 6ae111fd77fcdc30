/*
 * Filters and sorts device list items by the selected room: id -1 keeps every item, -2 keeps items
 * that have a room or are shared, and any other id keeps items in that room. Filtering returns a
 * new mutable list, or an empty one if filtering throws, and sorting goes to a lazily created
 * SortDevices.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IRoomFilter

class RoomFilterImpl : IRoomFilter {

    private val sortDevices by lazy {
        SortDevices()
    }

    override fun filterByRoom(list: List<HomeItemUIBean>, room: IRoomUIBean): List<HomeItemUIBean> {
        return try {
            with(list.filter {
                when (room.id) {
                    // all devices
                    -1L -> {
                        true
                    }
                    -2L -> {
                        it.hasRoom() == true || it.isShared()
                    }
                    else -> {
                        it.isThisRoom(room.id)
                    }
                }
            }) {
                if (this != null) {
                    toMutableList()
                } else {
                    mutableListOf()
                }
            }
        } catch (e: Exception) {
            mutableListOf()
        }
    }

    override fun showRoomInfo(): Boolean {
        return FamilyConfigUtil.isSupportHomeManager()
    }

    override fun sort(list: List<HomeItemUIBean>, room: IRoomUIBean) {
        // The cast needs the caller's list to really be mutable, since the sort works on it in
        // place.
        sortDevices.sort(list as MutableList<HomeItemUIBean>, room)
    }

}
