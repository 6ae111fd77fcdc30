package com.calverex.smart.ipc.camera.clouddisk.bean

/** The cloud disk's channels: how many cameras use it of how many it takes, and each camera. */
class DiskPropertyBean {
    var usedDeviceCount: Int = 0
    var deviceCount: Int = 0
    var propertyList: List<DiskSubIdPropertyBean> = emptyList()
}
