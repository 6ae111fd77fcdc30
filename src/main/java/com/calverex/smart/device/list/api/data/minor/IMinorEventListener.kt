package com.calverex.smart.device.list.api.data.minor

/** Told of the minor data events. */
fun interface IMinorEventListener {
    fun onEvent(event: Int)
}
