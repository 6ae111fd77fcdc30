/*
 * Receives the outcome of loading initial data: on a value it reconnects every cached device and
 * gateway through YRIPCHelper, then reports the flag to callback.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import com.braderix.yripc.middleservice.helper.YRIPCHelper
import rx.Observer

internal class YRDeviceCacheManagerInitDataObserver(
    private val callback: (Boolean) -> Unit
) : Observer<Boolean> {

    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        YRLog.d(YRDeviceCacheManager.TAG, "-->> initData ${e?.message}")
        // Errors skip the reconnect step and always report false.
        callback(false)
    }

    override fun onNext(t: Boolean) {
        onInitResult(t)
    }

    private fun onInitResult(success: Boolean) {
        // 先更新设备情况
        YRIPCHelper.connectDevices(YRDeviceInfoManager.getAllDevices(), YRGatewayManager.getAllGateways(), true)
        callback(success)
    }
}
