package com.calverex.smart.device.list.api

import java.util.concurrent.atomic.AtomicInteger

/** How many device lists live now; created and destroyed lists count themselves in and out. */
object DeviceListInstanceCount {
    private val current = AtomicInteger()

    /** Counts a new list in; its number among the lists living now. */
    fun onDeviceListCreated(): Int = current.incrementAndGet()

    /** Counts a list out; how many still live. */
    fun onDeviceListDestroyed(): Int = current.updateAndGet { if (it > 0) it - 1 else 0 }

    fun getTotalCurrent(): Int = current.get()
}
