/*
 * Binds a device id so a general attribute request can be started later with only a result
 * listener.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class RxAttrLambda(private val deviceId: String) : (YRMiddleServiceListener) -> Unit {
    override fun invoke(resultCallback: YRMiddleServiceListener) {
        YRDeviceCacheManager.getDeviceAttr(deviceId, resultCallback)
    }
}
