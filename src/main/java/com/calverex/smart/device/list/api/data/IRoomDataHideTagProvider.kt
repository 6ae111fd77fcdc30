package com.calverex.smart.device.list.api.data

/** A room provider that keeps which rooms show their hidden devices. */
interface IRoomDataHideTagProvider : IRoomDataProvider2 {
    fun changeRoomDataHideTag(roomId: Long, isOpen: Boolean)
}
