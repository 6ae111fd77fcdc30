/*
 * Uses the storage request only as a completion signal. onNext ignores the result map, sends an
 * empty map to emptyCallback and then the current home list. onError logs the error and sends only
 * the empty map.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import com.braderix.yripc.middleservice.helper.YRXHomeHelper
import rx.Observer

/**
 * 获取 P2P 设备存储信息的 Observer 适配类。
 */
class P2pDeviceStorageObserver(
    private val emptyCallback: (Map<String, Any?>) -> Unit,
    private val homeListCallback: (List<Map<String, Any?>>) -> Unit
) : Observer<Map<String, Any?>> {
    override fun onNext(resultMap: Map<String, Any?>) {
        emptyCallback.invoke(emptyMap())
        homeListCallback.invoke(YRXHomeHelper.getHomeDeviceList())
    }

    override fun onCompleted() {}

    override fun onError(e: Throwable?) {
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getP2pDeviceStorage onError error:${e?.message}")
        // On error the home list is not sent, so homeListCallback hears only from onNext.
        emptyCallback.invoke(emptyMap())
    }
}
