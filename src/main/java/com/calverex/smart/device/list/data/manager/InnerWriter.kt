/*
 * Writes access control lists to each online device in a status list and reports when every device
 * is accounted for. start walks the list: an online device gets a fabric-manager write with a
 * WriterCallback holding this writer, and an offline device is counted at once through complete.
 * complete counts calls and hands the whole status list to the callback when the count reaches the
 * list size.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.AclSyncStatus
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.sdk.api.IThingMatterFabricManager
import com.calverex.smart.sdk.bean.DeviceBean

internal class InnerWriter(
    private val fabricManager: IThingMatterFabricManager,
    private val status: List<AclSyncStatus>,
    private val callback: WriteCompleteCallback,
    private val debuggable: Boolean
) {
    private var count = 0
    private val api: IDeviceDataApi by lazy {
        serviceOf<AbsDeviceDataService>()!!.dataApi
    }

    /**
     * Reads the cached device's online flag through the DeviceBean mapper; a device missing from
     * the cache counts as offline.
     */
    private fun isOnline(devId: String): Boolean {
        return api.getCachedDeviceById(devId)?.let {
            DeviceListDataManager.getMapper(DeviceBean::class.java).getProperty(
                it,
                "_online_"
            ) as Boolean
        } ?: false
    }

    // Notifies the callback once every device has been handled
    @Synchronized
    fun complete() {
        // With three statuses, the third call makes count 3 and fires the callback; an empty list
        // never fires it, since start then never calls complete.
        if (++count >= status.size) {
            callback.onWriteComplete(status)
        }
    }

    fun start() {
        status.forEach {
            val devId = it.deviceId
            if (isOnline(devId)) {
                logDevList("AclWriter => device ${it.deviceId}: start writing acl")
                fabricManager.writeAccessControlList(
                    it.deviceId,
                    WriterCallback(it, this, debuggable)
                )
            } else {
                logDevList("AclWriter => device ${it.deviceId} offline, skip writing")
                complete()
            }
        }
    }
}
