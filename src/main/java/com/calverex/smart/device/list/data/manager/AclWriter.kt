/*
 * Looks up ACL sync status for a list of device ids and writes ACLs for the devices that still
 * need it. startWrite asks MatterBusiness for the statuses, and the answer arrives through
 * onSuccess or onFailure on a Handler bound to DeviceListDataManager.looper. On success the
 * statuses are merged into aclStatus by deviceId and the data cache is refreshed. An InnerWriter
 * is then started for the devices not yet synced and not over the limit. InnerWriter reports back
 * through onWriteComplete, which merges again and refreshes the cache; destroy releases the
 * business object.
 */
package com.calverex.smart.device.list.data.manager

import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.AclSyncStatus
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.data.R
import com.calverex.smart.device.list.data.business.MatterBusiness
import com.calverex.smart.device.list.data.listener.DeviceListDataManager
import com.calverex.smart.device.list.data.listener.runOnDeviceListThread
import com.calverex.smart.sdk.api.IThingMatterFabricManager

internal class AclWriter(private val fabricManager: IThingMatterFabricManager?) : Business.ResultListener<ArrayList<AclSyncStatus>>, WriteCompleteCallback {

    /**
     * Built on first use, so DeviceListDataManager.looper must be non-null by then or the !!
     * throws; getAclStatus results are delivered through this handler.
     */
    private val business by lazy {
        MatterBusiness(Handler(DeviceListDataManager.looper!!))
    }

    private val dataApi: IDeviceDataApi by lazy {
        serviceOf<AbsDeviceDataService>()!!.dataApi
    }

    private val debuggable by lazy {
        MicroContext.getApplication().resources.getBoolean(R.bool.is_app_debug)
    }

    /**
     * Keyed by deviceId, so a newer status for a device replaces the older one.
     */
    val aclStatus by lazy {
        HashMap<String, AclSyncStatus>()
    }

    override fun onWriteComplete(list: List<AclSyncStatus>) {
        // Merging is done inside runOnDeviceListThread rather than directly on the thread that
        // invoked the callback.
        runOnDeviceListThread {
            logDevList("AclWriter => acl write complete, update cache")
            aclStatus.putAll(list.associateBy { it.deviceId })
            dataApi.updateCache()
        }
    }

    private fun saveAndUpdate(bizResult: List<AclSyncStatus>) {
        // associateBy keeps the last entry per key: if two statuses for "d1" arrive, only the
        // second is stored.
        aclStatus.putAll(bizResult.associateBy { it.deviceId })
        dataApi.updateCache()
    }

    fun destroy() = business.onDestroy()

    fun startWrite(list: List<String>) {
        business.getAclStatus(list, this)
    }

    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<AclSyncStatus>?,
        apiName: String?
    ) {
        logDevList("AclWriter => acl request failed, thread main:${Looper.myLooper() == Looper.getMainLooper()}")
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: ArrayList<AclSyncStatus>?,
        apiName: String?
    ) {
        // Without a fabric manager the result is dropped entirely: nothing is cached and nothing
        // is written.
        if(fabricManager == null) return
        logDevList("AclWriter => acl request succeed, $bizResult")
        bizResult ?: return
        // Statuses are cached before writing starts, and this object is handed to InnerWriter as
        // its completion callback.
        saveAndUpdate(bizResult)
        // only devices whose ACL is not yet synced and not over the limit get written
        InnerWriter(
            fabricManager, bizResult.filter { it.aclSyncComplete().not() && it.isOverLimit().not()}, this, debuggable
        ).start()
    }
}
