package com.calverex.smart.device.list.api.ui

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/** Picks and orders a room page's items. */
interface IRoomFilter {
    fun filterByRoom(list: List<HomeItemUIBean>, room: IRoomUIBean): List<HomeItemUIBean>

    fun showRoomInfo(): Boolean

    fun sort(list: List<HomeItemUIBean>, room: IRoomUIBean)
}
