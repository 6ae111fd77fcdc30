package com.calverex.smart.home.adv.api.interf

/** The room page shown became the active one. */
interface OnRoomActiveListener {
    fun onRoomActive(roomId: Long)
}
