package com.calverex.smart.family.api

/** The room picked in the single-choice room dialog (null: none). */
interface RoomSelectCallback {
    fun onRoomSelected(roomId: Long?)
}
