package com.calverex.smart.ipc.camera.clouddisk.model

/** The cloud disk service page's model: the service's state (30002) and its web page's address (30001). */
interface ICameraCloudDiskManagerModel {
    fun getCloudStorageUrl(param: String)

    fun getCloudDiskServiceStatus()

    fun onDestroy()
}
