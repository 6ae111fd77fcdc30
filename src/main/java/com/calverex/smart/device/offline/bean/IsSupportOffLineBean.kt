package com.calverex.smart.device.offline.bean

/** A device's dynamic linkage configuration: whether it has an offline reminder. */
class IsSupportOffLineBean {
    var offlineReminder: Boolean = false
}
