package com.calverex.smart.ipc.camera.clouddisk.model

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** The cloud disk page's model; each answer reaches the presenter's handler (30001 to 30005). */
interface ICameraCloudDiskModel {
    fun getCloudDiskServiceStatus()

    fun getCloudDiskProperty()

    fun getCloudDiskCapacity()

    fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean)

    fun getCloudStorageUrl()

    fun onDestroy()
}
