/*
 * Acts as the single OkHttp interceptor: the request proxy may replace the chain and the request,
 * the request is sent, and the response passes through the response proxy. Both proxies are shared
 * global state set before requests run.
 */
package com.mivizo.apisdk.client

import com.mivizo.apisdk.client.proxy.InterceptRequestProxy
import com.mivizo.apisdk.client.proxy.InterceptResponseProxy
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

object YRHttpInterceptor : Interceptor {

    private var requestProxy: InterceptRequestProxy? = null

    private var responseProxy: InterceptResponseProxy? = null

    fun setRequestProxy(requestProxy: InterceptRequestProxy?): YRHttpInterceptor {
        this.requestProxy = requestProxy
        return this
    }

    fun setResponseProxy(responseProxy: InterceptResponseProxy): YRHttpInterceptor {
        this.responseProxy = responseProxy
        return this
    }

    /**
     * Every exception is wrapped and reported as IOException "Cancel" with its cause, so OkHttp callers see a
     * single failure type.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var response: Response? = null
        try {
            var subChain = chain
            // A null chain from the proxy keeps the original chain.
            requestProxy?.interceptChain(subChain)?.let { subChain = it }

            val request = requestProxy?.interceptRequest(subChain.request()) ?: subChain.request()
            // 仅在设置了响应代理时才发起请求
            response = responseProxy?.interceptResponse(subChain.proceed(request))

        }catch (e: Exception) {
            throw IOException("Cancel", e)
        }
        // A null response, from an unset response proxy or one returning null, fails as
        // IOException "Cancel" with no cause.
        response ?: throw IOException("Cancel")
        return response
    }
}
