/*
 * Handles the network gateway-list response and treats a list whose first entry has a reqFail key
 * as a failure. With allowCacheFallback set, such a list or an onError retries through
 * getGatewayListFormCache, passing false as the second argument. Without fallback, a reqFail list
 * still reaches listCallback, and onError reports through callback.
 */
package com.braderix.yripc.middleservice.manager

import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

/**
 * 网络网关列表请求的 Observer 适配类。
 */
class NetGatewayListObserver(
    private val allowCacheFallback: Boolean,
    private val account: String,
    private val callback: (Boolean, String) -> Unit,
    private val listCallback: (List<Map<String, Any?>>) -> Unit,
    private val homeListCallback: (List<Map<String, Any?>>) -> Unit
) : Observer<List<Map<String, Any?>>> {
    override fun onNext(result: List<Map<String, Any?>>) {
        // Only the first entry is checked. For example, [{reqFail: …}] goes to the cache when
        // fallback is on but reaches listCallback unchanged when it is off.
        if (result.isNotEmpty() && result[0].containsKey("reqFail") && allowCacheFallback) {
            YRDeviceCacheManager.getGatewayListFormCache(
                account,
                false,
                callback,
                listCallback,
                homeListCallback
            )
        } else {
            listCallback.invoke(result)
            // The home list is pushed only when fallback is allowed, so a direct result with
            // fallback off fills listCallback alone.
            if (allowCacheFallback) {
                homeListCallback.invoke(YRXHomeHelper.getHomeDeviceList())
            }
        }
    }

    override fun onCompleted() {}

    override fun onError(error: Throwable?) {
        if (allowCacheFallback) {
            YRDeviceCacheManager.getGatewayListFormCache(
                account,
                false,
                callback,
                listCallback,
                homeListCallback
            )
        } else {
            callback.invoke(false, "getGatewayListFormNet onError ${error?.message}")
        }
    }
}
