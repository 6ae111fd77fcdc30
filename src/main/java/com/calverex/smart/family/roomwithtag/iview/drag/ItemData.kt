package com.calverex.smart.family.roomwithtag.iview.drag

/** An item of a list whose rows can be dragged (ItemDragHelper): while dragged it is kept hidden in its list. */
interface ItemData {
    fun getVisibility(): Int

    fun setVisibility(vis: Int)

    /** Whether a long press may pick the item up. */
    fun isCanDrag(): Boolean

    /** Whether a dragged item may take this item's place. */
    fun isCanMove(): Boolean

    /** Whether the item may be dropped into another list. */
    fun isCanChangeRecycler(): Boolean
}
