/*
 * Forwards the attribute map from a P2P command to successCallback after logging it. Any error
 * becomes false plus the error message on errorCallback.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.logger.YRLog
import rx.Observer

/**
 * 指令获取 P2P 设备属性的 Observer 适配类。
 */
class P2PDeviceAttributeObserver(
    private val errorCallback: (Boolean, String) -> Unit,
    private val successCallback: (Map<String, Any?>) -> Unit
) : Observer<Map<String, Any?>> {
    override fun onNext(resultMap: Map<String, Any?>) {
        YRLog.logIPC(YRDeviceCacheManager.TAG, "-->> getP2PDeviceAttributeFromCmd resultMap $resultMap")
        successCallback.invoke(resultMap)
    }

    override fun onCompleted() {}

    /**
     * Unlike the other observers here, the parameter is non-null, so e.message needs no safe call.
     */
    override fun onError(e: Throwable) {
        errorCallback.invoke(false, "onError error ${e.message}")
    }
}
