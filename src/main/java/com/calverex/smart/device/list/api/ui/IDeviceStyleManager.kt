package com.calverex.smart.device.list.api.ui

/** Chooses the list's display style (linear or grid) for a room's items, and switches between them. */
interface IDeviceStyleManager {
    /** Switches from the current style to the other one; the style now in use. */
    fun change(): IRoomStyleHandler

    fun change(current: IRoomStyleHandler): IRoomStyleHandler

    /** The style for a room with this many items. */
    fun get(size: Int): IRoomStyleHandler

    fun isGridStyle(): Boolean
}
