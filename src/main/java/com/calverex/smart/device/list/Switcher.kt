package com.calverex.smart.device.list

/** Turns the room list's page to a position (the pager that shows the rooms). */
interface Switcher {
    fun switchTo(position: Int)
}
