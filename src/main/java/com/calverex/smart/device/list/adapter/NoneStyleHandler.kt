/*
 * Room style handler whose view hooks leave the RecyclerView untouched and whose value is -1;
 * StyleManagerDelegate returns a new one from each change call, after the adapter has switched
 * style itself.
 */
package com.calverex.smart.device.list.adapter

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

/**
 *  空状态Handler
 */
class NoneStyleHandler : IRoomStyleHandler {
    override fun value(): Int {
        return -1
    }

    override fun name(): String {
        return ""
    }

    override fun handleView(
        recyclerView: RecyclerView,
        room: IRoomUIBean,
        observer: RecyclerView.AdapterDataObserver
    ) {

    }

    override fun unHandleView(recyclerView: RecyclerView) {

    }
}
