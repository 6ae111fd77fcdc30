package com.calverex.smart.family.roomwithtag.adapter

/** The sort page's lists: a room's delete asked, and the order (tags, and each tag's rooms) after a change. */
interface RoomWithTagSortListener {
    fun onDeleteRoom(roomTagsId: Long, index: Int, roomId: Long, name: String, roomDevNum: Int)

    fun onSortChanged(tags: List<String>, sort: Map<String, List<String>>)
}
