/*
 * Receives the cached device list and decides whether to deliver it or to fall back to a network
 * fetch. When fallback is allowed, an empty list or an error hands the same account and all four
 * callbacks to YRDeviceCacheManager.getDeviceListFromNet, passing false as the second argument.
 * Without fallback, the cached result or the error is delivered directly.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

/**
 * 缓存设备列表请求的 Observer 适配类。
 */
class CacheDeviceListObserver(
    private val allowNetFallback: Boolean,
    private val account: String,
    private val callback: (Boolean, String) -> Unit,
    private val listCallback: (List<Map<String, Any?>>) -> Unit,
    private val homeListCallback: (List<Map<String, Any?>>) -> Unit,
    private val extraCallback: (Map<String, Any?>) -> Unit
) : Observer<List<Map<String, Any?>>> {
    override fun onNext(result: List<Map<String, Any?>>) {
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getDeviceListFromCache result $result ")
        // An empty cache counts as a miss only when fallback is allowed; otherwise an empty list
        // is passed to listCallback as it is.
        if (result.isEmpty() && allowNetFallback) {
            YRDeviceCacheManager.getDeviceListFromNet(
                account,
                false,
                callback,
                listCallback,
                homeListCallback,
                extraCallback
            )
        } else {
            listCallback.invoke(result)
            // The home list and empty extras are sent only when no network call follows, so a
            // non-empty cache with fallback allowed reaches listCallback alone.
            if (!allowNetFallback) {
                homeListCallback.invoke(YRXHomeHelper.getHomeDeviceList())
                extraCallback.invoke(emptyMap())
            }
        }
    }

    override fun onCompleted() {}

    override fun onError(error: Throwable?) {
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getDeviceListFromCache error:${error?.message} ")
        if (allowNetFallback) {
            YRDeviceCacheManager.getDeviceListFromNet(
                account,
                false,
                callback,
                listCallback,
                homeListCallback,
                extraCallback
            )
        } else {
            // With no fallback the error goes to callback as false plus the message, and the home
            // list and empty extras are still sent afterwards.
            callback.invoke(false, "-->> getDeviceListFromCache onError ${error?.message}  ")
            homeListCallback.invoke(YRXHomeHelper.getHomeDeviceList())
            extraCallback.invoke(emptyMap())
        }
    }
}
