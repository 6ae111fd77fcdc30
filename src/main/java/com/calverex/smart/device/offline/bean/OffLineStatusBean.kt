package com.calverex.smart.device.offline.bean

/** One of a device's quick functions as the cloud lists them; the offline reminder's is on when enabled. */
class OffLineStatusBean {
    var enabled: Boolean = false
}
