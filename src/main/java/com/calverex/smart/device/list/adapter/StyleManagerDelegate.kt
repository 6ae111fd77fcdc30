/*
 * IDeviceStyleManager that leaves style switching to FragmentRoomAdapter: both change overloads
 * tell the adapter to change and return a NoneStyleHandler, ignoring any current handler. Size
 * lookups still go to the wrapped manager, and grid checks ask the adapter.
 */
package com.calverex.smart.device.list.adapter

import com.calverex.smart.device.list.api.ui.IDeviceStyleManager
import com.calverex.smart.device.list.api.ui.IRoomStyleHandler

/**
 *  封装一个样式管理Delegate
 */
class StyleManagerDelegate(
    private val roomAdapter: FragmentRoomAdapter,
    private val real: IDeviceStyleManager
) :
    IDeviceStyleManager {
    override fun change(): IRoomStyleHandler {
        roomAdapter.change()
        return NoneStyleHandler()
    }

    override fun change(current: IRoomStyleHandler): IRoomStyleHandler {
        return change()
    }

    override fun get(size: Int): IRoomStyleHandler {
        return real.get(size)
    }

    override fun isGridStyle(): Boolean {
        return roomAdapter.isGridStyle()
    }
}
