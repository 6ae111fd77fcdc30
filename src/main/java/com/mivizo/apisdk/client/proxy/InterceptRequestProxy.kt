/*
 * Hooks that YRHttpInterceptor calls to swap the chain, then the request.
 */
package com.mivizo.apisdk.client.proxy

import okhttp3.Interceptor
import okhttp3.Request

interface InterceptRequestProxy {

    fun interceptChain(chain: Interceptor.Chain): Interceptor.Chain?

    fun interceptRequest(request: Request?): Request?
}
