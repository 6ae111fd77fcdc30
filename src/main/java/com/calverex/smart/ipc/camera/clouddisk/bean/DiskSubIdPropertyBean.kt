package com.calverex.smart.ipc.camera.clouddisk.bean

/**
 * One camera of the recorder on the cloud disk: its node, name, whether its recordings go to the
 * disk, and the error code the cloud gave when it was last switched (e.g. DEVICE_OVERRUN).
 */
class DiskSubIdPropertyBean {
    var nodeId: String? = null
    var name: String? = null
    var openStatus: Boolean = false
    var errorLocalCode: String? = null
}
