package com.calverex.smart.family.room.adpter

/**
 * Told when the user ticks or unticks a camera of the room; the answer is the row's new state.
 */
interface ChooseRoomIpcDevBeanCallBack {
    fun onCheck(isCheck: Boolean): Boolean
}
