package com.calverex.smart.home.adv.api.interf

/** The user picked another room of the space page. */
interface SpaceRoomSelectCallback {
    fun onRoomSelected(roomId: Long)
}
