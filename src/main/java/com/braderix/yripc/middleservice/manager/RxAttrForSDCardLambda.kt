/*
 * Adapts an SD-card attribute request for one device into a function that receives a listener and
 * forwards it to YRDeviceCacheManager.
 */
package com.braderix.yripc.middleservice.manager

import com.mivizo.base.middleservice.YRMiddleServiceListener

internal class RxAttrForSDCardLambda(private val deviceId: String) : (YRMiddleServiceListener) -> Unit {
    override fun invoke(resultCallback: YRMiddleServiceListener) {
        YRDeviceCacheManager.getDeviceAttrForP2pSDCard(deviceId, resultCallback)
    }
}
