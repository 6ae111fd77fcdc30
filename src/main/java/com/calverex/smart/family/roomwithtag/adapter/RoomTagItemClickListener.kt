/*
 * Callbacks for adding a room into a tag and deleting a room.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.bean.RoomBean

interface RoomTagItemClickListener {

    fun onAddRoomInTag(room: RoomBean)

    fun onDeleteRoom(room: RoomBean)
}
