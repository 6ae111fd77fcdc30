package com.calverex.smart.home.adv.api.data

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/**
 * The room the home page's room pages show now, and whether the rooms show as tabs (set by the
 * home page that lays them out so).
 */
object RoomDevicesDataManager {
    @Volatile
    var selectedRoom: IRoomUIBean? = null
        private set

    @Volatile
    var tab: Boolean = false

    fun roomSelected(room: IRoomUIBean?) {
        selectedRoom = room
    }

    fun isTab(): Boolean = tab
}
