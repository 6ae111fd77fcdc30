package com.calverex.smart.device.list.data.bean

/** How many of the home's own devices are cameras. */
class IPCDeviceCount {
    var count: Int = 0
}
