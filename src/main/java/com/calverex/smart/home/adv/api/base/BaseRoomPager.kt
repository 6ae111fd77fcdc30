package com.calverex.smart.home.adv.api.base

import android.content.Context
import android.widget.FrameLayout
import com.calverex.smart.device.list.api.bean.IRoomUIBean

/**
 * One room's page of the home page's room pager: it is handed its room, told when it is selected
 * (load from cache or not, in a batch with the home's data or not) and asked to scroll.
 */
abstract class BaseRoomPager(context: Context) : FrameLayout(context) {
    abstract fun setRoom(room: IRoomUIBean)

    abstract fun isSameRoom(room: IRoomUIBean): Boolean

    abstract fun onSelect(useCache: Boolean, batch: Boolean)

    abstract fun scrollToPosition(position: Int)
}
