package com.calverex.smart.home.adv.api.interf

import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** The room page shown became the active one. */
interface OnRoomActiveListener {
    fun onRoomActive(room: IRoomUIBean)
}
