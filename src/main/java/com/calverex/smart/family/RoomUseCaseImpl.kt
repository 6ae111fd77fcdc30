package com.calverex.smart.family

import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase

/** The rooms of a home. */
class RoomUseCaseImpl : IFamilyRoomUseCase {
    override fun onDestroy() {
    }
}
