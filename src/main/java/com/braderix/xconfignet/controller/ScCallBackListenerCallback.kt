/*
 * Wraps a parameter map and a response as a no-argument function that, when run, passes the
 * response to the listener stored under "scCallBack_".
 */
package com.braderix.xconfignet.controller

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse

internal class ScCallBackListenerCallback(
    private val parameters: Map<String, Any?>?,
    private val response: YRMiddleServiceResponse<Any>?
) : () -> Unit {
    override fun invoke() {
        invokeListener()
    }

    /**
     * Because of the safe cast, nothing is called when parameters is null or the stored value is
     * missing or is not a listener.
     */
    private fun invokeListener() {
        // 从参数中获取回调监听器并触发
        (parameters?.get("scCallBack_") as? YRMiddleServiceListener)
            ?.onCall(response)
    }
}
