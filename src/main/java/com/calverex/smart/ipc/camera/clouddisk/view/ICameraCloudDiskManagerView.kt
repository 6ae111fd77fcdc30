package com.calverex.smart.ipc.camera.clouddisk.view

/** The cloud disk service page: the service's state (a string resource), name and end date. */
interface ICameraCloudDiskManagerView {
    fun showCloudDiskService(serviceStatus: Int, serveName: String, expiredTime: String)

    fun showFailureCloudDisk()
}
