package com.calverex.smart.family.api

/** The rooms ticked in the multi-choice room dialog. */
interface RoomCheckCallback {
    fun onRoomsChecked(roomIds: List<Long>)
}
