/*
 * Drag-list entry for a room: it stores the room's name, id and device count, and answers the
 * ItemData queries from its own mutable fields.
 */
package com.calverex.smart.family.roomwithtag.adapter

import com.calverex.smart.family.roomwithtag.iview.drag.ItemData

/**
 * 自定义的一个可拖拽item对象
 */
class DragRoomItem(
    var roomName: String = "",
    var roomId: Long = 0L,
    var roomDevNum: Int = 0,
    var visibe: Int = 0,
    var isDrag: Boolean = true,
    var isMove: Boolean = true,
) : ItemData {
    override fun getVisibility(): Int {
        return visibe
    }

    override fun isCanDrag(): Boolean {
        return isDrag
    }

    override fun isCanMove(): Boolean {
        return isMove
    }

    override fun setVisibility(vis: Int) {
        visibe = vis
    }

    /**
     * Every instance returns true here, whatever its drag and move flags are.
     */
    override fun isCanChangeRecycler(): Boolean {
        return true
    }

}
