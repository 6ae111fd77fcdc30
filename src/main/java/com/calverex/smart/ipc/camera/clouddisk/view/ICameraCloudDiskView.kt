package com.calverex.smart.ipc.camera.clouddisk.view

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** The cloud disk page: the service in use (its capacity and cameras), ended, or never taken. */
interface ICameraCloudDiskView {
    fun setDiskStatus(success: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean)

    fun showActivationCloudDisk()

    fun showActivationCloudDiskCapacity(usedCapacity: String, capacity: String, serviceName: String, expireData: String)

    fun showActivationCloudDiskProperty(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>)

    fun showExpiredCloudDisk()

    fun showFailureCloudDisk()

    fun showOverLimitDialog()

    fun showUnOpenedCloudDisk()
}
