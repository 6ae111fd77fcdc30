/*
 * Hook that YRHttpInterceptor calls on each response before returning it.
 */
package com.mivizo.apisdk.client.proxy

import okhttp3.Response

interface InterceptResponseProxy {
    fun interceptResponse(response: Response?): Response?
}
