/*
 * Refreshes the device list cache through the injected cache updater whenever a device, group or
 * share event arrives. Most callbacks refresh at once. Device-add events are instead queued on a
 * Handler bound to the supplied looper, so a burst of adds leads to one cache refresh and then one
 * patch-data fetch. A device removal also clears that device's infrared sub-device display
 * settings for the current relation id before the cache is refreshed.
 */
package com.calverex.smart.device.list.data.listener

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.data.IDeviceListDataSourceProvider
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingsmart_device_detail.api.IPluginInfraredSubDevDisplayService

/**
 * For listening device status event.
 */
class DeviceServiceListener(
    private val dataSourceProvider: IDeviceListDataSourceProvider?,
    private val relationManager: IRelationManager?,
    private val cacheUpdater: ICacheUpdater,
    looper: Looper
) : OnDeviceServiceListener {

    /**
     * The message is handled on the looper's thread and msg.what is ignored. The cache is updated
     * before patch data is fetched. Returning true marks the message as handled.
     */
    private val handler: Handler = Handler(looper, Handler.Callback { msg: Message ->
        updateCache()
        dataSourceProvider?.provideDataRepo()?.fetchPatchData()
        return@Callback true
    })

    companion object {
        const val TAG = "DeviceServiceListener"
    }
    /**
     * Resolved on first access by a device removal and then kept, including a null result.
     */
    private val deviceInfraredService: IPluginInfraredSubDevDisplayService? by lazy {
        serviceOf()
    }

    private fun updateCache() {
        cacheUpdater.updateCache()
    }

    override fun onDeviceNameChanged(devId: String?, newName: String?) {
        updateCache()
    }

    override fun onDeviceRemoved(devId: String?) {
        // Settings are cleared only when devId, the relation manager and its relation id are all
        // non-null. The cache is refreshed either way.
        devId?.let { relationManager?.relationId()?.toLong() }?.let {
            deviceInfraredService?.removeInfraredSubDevDisplaySettings(
                it, devId
            )
        }
        updateCache()
    }

    override fun onDevicesAdd(devicesIds: MutableList<String>?, roomRelationChanged: Boolean) {
        // Debounce: refresh the cache and fetch patch data once, 1s after the last add event.
        L.i(TAG, "onDevicesAdd, devicesIds: $devicesIds, relation changed:$roomRelationChanged")
        // Dropping the pending message restarts the delay. For example, adds at 0 s, 0.5 s and 0.9
        // s produce a single refresh at about 1.9 s.
        handler.removeMessages(1)
        handler.sendEmptyMessageDelayed(1, 1000)
    }

    override fun onGroupAdd(groupId: Long) {
        updateCache()
    }

    override fun onGroupDissolved(groupId: Long) {
        updateCache()
    }

    override fun onGroupNameChanged(groupId: Long, newName: String?) {
        updateCache()
    }

    override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {
        runOnDeviceListThread {
            // A null list counts as zero Matter devices.
            val matterNum = deviceBeans?.count { bean ->
                bean.isMatter
            } ?: 0
            logDevList("share device list matter count:$matterNum")
            if (matterNum > 0) {
                // Every link in the chain is null-safe, so the event is skipped if any part is
                // missing.
                serviceOf<AbsDeviceListService>()?.deviceListConfig?.minorDataRepositoryProvider?.provideEventHandler()?.fire("MatterDeviceRepository")
            }
            updateCache()
        }
    }

    override fun onShareFamilyRemoved() {
        // Unlike the other callbacks, this one starts a refresh through the device list service
        // rather than calling the cache updater.
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.refreshAction?.startRefresh(false)
    }

    override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {
        updateCache()
    }

}
