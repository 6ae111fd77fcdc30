package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.callback.IFamilyDataCallback

/** The rooms of a home. */
interface IFamilyRoomUseCase : BaseUseCase {
    /** Renames the room roomId. */
    fun updateRoom(roomId: Long, name: String, callback: IFamilyDataCallback<Boolean>)
}
