package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** The user picked another room of the space page. */
interface SpaceRoomSelectCallback {
    fun onRoomSelected(room: IRoomUIBean)
}
