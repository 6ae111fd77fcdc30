/*
 * Wraps the failure callback of a P2P settings request. On the first request the failure is
 * swallowed and the settings are read from the cache instead, passing false as the third argument.
 * On later requests, success and error pass straight to callback.
 */
package com.braderix.yripc.middleservice.manager

/**
 * 请求 P2P 设备设置失败后的降级处理适配类。
 */
internal class P2PSettingInfoErrorHandler(
    private val isFirstRequest: Boolean,
    private val account: String,
    private val deviceId: String,
    private val callback: (Boolean, String) -> Unit,
    private val resultCallback: (Map<String, Any?>) -> Unit
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, error: String) {
        if (isFirstRequest) {
            YRDeviceCacheManager.getSettingInfoFromCache(
                account,
                deviceId,
                false,
                callback,
                resultCallback
            )
            // The return keeps callback from also receiving the network error once the cache read
            // takes over.
            return
        }
        callback.invoke(success, error)
    }
}
