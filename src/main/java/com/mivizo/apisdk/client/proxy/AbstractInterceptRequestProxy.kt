/*
 * Base request proxy whose hooks fall back to the unchanged chain or request whenever a subclass
 * hook throws.
 */
package com.mivizo.apisdk.client.proxy

import okhttp3.Interceptor
import okhttp3.Request

abstract class AbstractInterceptRequestProxy : InterceptRequestProxy {
    override fun interceptChain(chain: Interceptor.Chain): Interceptor.Chain {
        var result = chain
        try {
            result = processChain(chain)
        }catch (e: Exception) {
        }
        return result
    }

    override fun interceptRequest(request: Request?): Request? {
        var result = request
        try {
            // convertRequest receives the request's BaseUrlName header, null if absent, and its
            // result goes to processRequest. An exception in either keeps the original request.
            result = processRequest(convertRequest(request?.header("BaseUrlName"), request))
        }catch (e: Exception) {
        }
        return result
    }

    abstract fun convertRequest(baseUrlName: String?, request: Request?): Request?

    abstract fun processRequest(request: Request?): Request?

    abstract fun processChain(chain: Interceptor.Chain): Interceptor.Chain
}
