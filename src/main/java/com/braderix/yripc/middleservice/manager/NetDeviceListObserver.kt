/*
 * Handles the network device-list response. On success it sets haveRequestCloud, rebuilds items
 * from YRDeviceInfoManager, and then sends the list, the home list and empty extras in that order.
 * On error it resets the list request params; if fallback is allowed it retries from the cache
 * with false as the second argument, and otherwise it reports the failure through callback.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import com.braderix.yripc.bean.DeviceInfo
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

/**
 * 网络设备列表请求的 Observer 适配类。
 */
class NetDeviceListObserver(
    private val allowCacheFallback: Boolean,
    private val account: String,
    private val callback: (Boolean, String) -> Unit,
    private val listCallback: (List<Map<String, Any?>>) -> Unit,
    private val homeListCallback: (List<Map<String, Any?>>) -> Unit,
    private val extraCallback: (Map<String, Any?>) -> Unit
) : Observer<List<DeviceInfo>> {
    override fun onNext(deviceInfoList: List<DeviceInfo>?) {
        // The flag is set before any callback runs, so a read of it during those callbacks sees
        // true.
        YRDeviceCacheManager.haveRequestCloud = true
        val deviceInfo = YRDeviceInfoManager.getAllDevices()
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getDeviceListFromNet deviceInfoList $deviceInfo")
        // Items come from the manager's current devices rather than from deviceInfoList, which may
        // be null.
        listCallback.invoke(YRXHomeHelper.buildDeviceItems(YRDeviceInfoManager.getAllDevices()))
        homeListCallback.invoke(YRXHomeHelper.getHomeDeviceList())
        extraCallback.invoke(emptyMap())
    }

    override fun onCompleted() {}

    override fun onError(error: Throwable?) {
        YRLog.logIPCError(YRDeviceCacheManager.TAG, "-->> getDeviceListFromNet onError:${error?.message}")
        // The reset runs before the cache fallback, so the cache retry starts after the request
        // params are reset.
        YRDeviceCacheManager.resetListRequestParam(true)
        if (allowCacheFallback) {
            YRDeviceCacheManager.getDeviceListFromCache(
                account,
                false,
                callback,
                listCallback,
                homeListCallback,
                extraCallback
            )
        } else {
            // Without fallback only callback is told, and the list, home and extras callbacks
            // receive nothing.
            callback.invoke(false, "getDeviceListFromNet onError ${error?.message}")
        }
    }
}
