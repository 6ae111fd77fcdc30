/*
 * Orders a mutable list of home items in place, choosing the sort key by the room being shown:
 * clientSortId for the all-device room entries, roomSortId for any other room.
 */
package com.calverex.smart.device.list.initializer

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

import java.util.Collections
import java.util.Comparator

class SortDevices {
    /**
     * Sorts by clientSortId in descending order; for ids 5 and 9, the item with 9 comes first.
     */
    private val allComparator: Comparator<HomeItemUIBean> = Comparator { t1, t2 ->
        if (t2.clientSortId > t1.clientSortId) {
            1
        } else if (t2.clientSortId == t1.clientSortId) {
            0
        } else {
            -1
        }
    }
    /**
     * Sorts by roomSortId in ascending order, so 2 comes before 7.
     */
    private val roomComparator: Comparator<HomeItemUIBean> = Comparator { t1, t2 ->
        if (t2.roomSortId > t1.roomSortId) {
            -1
        } else if (t2.roomSortId == t1.roomSortId) {
            0
        } else {
            1
        }
    }

    fun sort(list: MutableList<out HomeItemUIBean>, room: IRoomUIBean) {
        // -1 and -2 are the ids of the room entries that span all devices
        if (room.id == -1L || room.id == -2L) {
            Collections.sort(list, allComparator)
        } else {
            Collections.sort(list, roomComparator)
        }
    }
}
