package com.calverex.smart.family.room.adpter

/** A tap on the "add tag" row of the room's tag list. */
interface RoomTagUpdateAddTagListener {
    fun onAddTag()
}
