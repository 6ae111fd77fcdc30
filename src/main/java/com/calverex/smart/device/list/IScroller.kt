package com.calverex.smart.device.list

/** Scrolls the device list back to its top. */
interface IScroller {
    /** [shouldCheck]: also check afterwards that the list is restored to its start. */
    fun scroll2Top(shouldCheck: Boolean)
}
