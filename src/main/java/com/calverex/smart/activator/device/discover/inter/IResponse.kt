package com.calverex.smart.activator.device.discover.inter

/** Told each time the discovery scan finds a device. */
interface IResponse {
    fun onResponse()
}
