package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.callback.IFamilyDataCallback

/** The rooms of a home. */
interface IFamilyRoomUseCase : BaseUseCase {
    /** Renames the room roomId. */
    fun updateRoom(roomId: Long, name: String, callback: IFamilyDataCallback<Boolean>)

    /** The rooms the cloud recommends, ticked (type 1: for a new home). */
    fun getRecommendRoomList(type: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>)
}
