/*
 * Declares an abstract room-picking service whose subclasses show a dialog for one room or for
 * several rooms, and report whether a home's room shows video and which device ids that room has.
 */
package com.calverex.smart.family.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

/**
 * 弹出房间选择弹窗的服务
 */
abstract class AbsFamilyRoomChooseService : MicroService() {

    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean? = false,
        defaultRoomId: Long? = null,
        callback: RoomSelectCallback
    )


    /**
     * Multi-room overload that reports through a RoomCheckCallback instead of a
     * RoomSelectCallback.
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>? = null,
        callback: RoomCheckCallback
    )


    abstract fun isOpenRoomVideoView(homeId : Long, roomId : Long) : Boolean
    abstract fun getRoomVideoDevIds(roomId : Long) : List<String>

}
