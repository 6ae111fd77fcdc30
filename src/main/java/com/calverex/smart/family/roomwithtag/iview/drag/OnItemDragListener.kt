package com.calverex.smart.family.roomwithtag.iview.drag

import androidx.recyclerview.widget.RecyclerView

/** Told when a drag starts and when the item is dropped (the list it ended in, that list's row, the item's position). */
abstract class OnItemDragListener {
    open fun onDragStart() {
    }

    open fun onDragFinish(recyclerView: RecyclerView?, itemRecyclerPos: Int, itemPos: Int) {
    }
}
