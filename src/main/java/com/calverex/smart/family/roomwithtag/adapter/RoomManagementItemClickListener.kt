package com.calverex.smart.family.roomwithtag.adapter

import android.view.View

/** Taps on the room manager's list: a tag's header, a room, and the footer's add-room and add-tag rows. */
interface RoomManagementItemClickListener {
    fun onAddRoomTag()

    fun onRoomTagEdit(tagId: Long, tagName: String, view: View)

    fun onAddRoom()

    fun onRoomClick(roomId: Long)
}
