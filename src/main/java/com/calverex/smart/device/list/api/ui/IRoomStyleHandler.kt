package com.calverex.smart.device.list.api.ui

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.device.list.api.bean.IRoomUIBean

/** One display style of a room page (list, grid, ...): sets a room's RecyclerView up and back. */
interface IRoomStyleHandler {
    fun value(): Int

    fun name(): String

    fun handleView(recyclerView: RecyclerView, room: IRoomUIBean, observer: RecyclerView.AdapterDataObserver)

    fun unHandleView(recyclerView: RecyclerView)
}
