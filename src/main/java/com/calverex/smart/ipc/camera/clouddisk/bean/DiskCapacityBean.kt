package com.calverex.smart.ipc.camera.clouddisk.bean

/** The cloud disk's size and use (bytes, as text), its service's name and when it ends (ms). */
class DiskCapacityBean {
    var usedCapacity: String = "0"
    var capacity: String = "0"
    var serviceName: String = ""
    var expireData: Long = 0
}
