/*
 * Wraps a caller's IDeviceRequestCallback to add timing, recording and follow-up work around a
 * device list request. On success it logs the time since construction and records the request. It
 * then hands the data source to the shared hub cache and forwards success to the wrapped callback.
 * On error it hides the full-page loading view and reports to both the wrapped callback and the
 * business proxy.
 */
package com.calverex.smart.device.list.data.listener

import android.os.SystemClock
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceListDataSource
import com.calverex.smart.device.list.api.data.IDeviceRequestCallback
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.FrameRecorder
import com.calverex.smart.device.list.data.business.IDeviceDataBusiness
import com.calverex.smart.home.AbsPopViewService
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.uispecs.component.ProgressUtils

class DeviceRequestCallback(
    private val callback: IDeviceRequestCallback?,
    private val businessProxy: IDeviceDataBusiness,
    private val name: String
) :
    IDeviceRequestCallback {
    /**
     * Taken when the wrapper is created, so the logged cost runs from construction to the result.
     */
    private val start = SystemClock.elapsedRealtime()

    private fun isNetworkAvailable(): Boolean {
        return PluginManager.service(IThingDevicePlugin::class.java).serverInstance.isServerConnect
    }

    override fun onSuccess(
        dataSource: IDeviceListDataSource,
        isLoadFromLocalCache: Boolean
    ) {
        logDevList("request success: cache: $isLoadFromLocalCache, cost: ${SystemClock.elapsedRealtime() - start} ms")
        FrameRecorder.recordRequest(false, name, isLoadFromLocalCache)
        DeviceListDataManager.dataHub.updateCache(
            dataSource,
            true
        ) {
            // Network results always trigger event 256 and the pop-view start. Cached results
            // trigger them only while the server is not connected.
            if (!isNetworkAvailable() || !isLoadFromLocalCache) {
                serviceOf(AbsDeviceListService::class)?.run {
                    deviceListConfig?.minorDataRepositoryProvider?.provideEventHandler()?.notifyEvent(256)
                }

                serviceOf(AbsPopViewService::class)?.start()
            }
        }

        // Called right after updateCache returns, in the same call.
        callback?.onSuccess(dataSource, isLoadFromLocalCache)
    }

    override fun onError(errorCode: String?, errorMsg: String?) {
        ProgressUtils.hideLoadingViewFullPage()
        callback?.onError(errorCode, errorMsg)
        // The business proxy is told after the wrapped callback, so both see every error.
        businessProxy.onError(errorCode, errorMsg)
    }

}
