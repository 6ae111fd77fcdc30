/*
 * Sets up the networking stack once and hands out a Retrofit service for the generic request
 * interface. initialize wires the DNS proxy and the request and response proxies into the client
 * built by HttpClient. It then gives that client and the base URL to YRHttpClientManager, and
 * apiRequest builds or reuses the service from the manager's current Retrofit.
 */
package com.mivizo.apisdk

import com.mivizo.apisdk.api.IYRApiRequest
import com.mivizo.apisdk.client.YRHttpClientManager
import com.mivizo.apisdk.client.YRHttpDns
import com.mivizo.apisdk.client.YRHttpInterceptor
import com.mivizo.apisdk.client.proxy.DnsProxy
import com.mivizo.apisdk.client.proxy.InterceptRequestProxy
import com.mivizo.apisdk.client.proxy.InterceptResponseProxy
import com.mivizo.apisdk.httpclient.HttpClient

/**
 * 统一管理网络请求
 * Retrofit 的配置：支持 协程的返回类型
 * OkHttpClient 的配置：拦截器实现类
 * DNS 域名替换的配置
 * Gson 解析的配置
 */
object YRApiManager {

    val apiRequest: IYRApiRequest
        get() {
            // The service is rebuilt when the manager's Retrofit is a different instance, compared
            // by identity. That happens after setBaseUrl or setOkHttpClient changed a setting and
            // ensureRetrofit built a new one.
            if (cachedApiRequest == null || cachedRetrofit !== YRHttpClientManager.ensureRetrofit().currentRetrofit()) {
                cachedApiRequest = createService(IYRApiRequest::class.java) as IYRApiRequest
                cachedRetrofit = YRHttpClientManager.currentRetrofit()
            }
            return cachedApiRequest!!
        }

    private var cachedApiRequest: IYRApiRequest? = null

    private var cachedRetrofit: retrofit2.Retrofit? = null

    fun <T> createService(serviceClass: Class<T>): T {
        return YRHttpClientManager.ensureRetrofit().createService(serviceClass)
    }

    /**
     * 初始化网络请求配置
     */
    fun initialize(baseUrl: String, requestProxy: InterceptRequestProxy, responseProxy: InterceptResponseProxy,
                   dnsProxy: DnsProxy, debug: Boolean) {
        YRHttpDns.setProxy(dnsProxy) // 设置DNS

        val okHttpClient = HttpClient
        okHttpClient.setDns(YRHttpDns)

        YRHttpInterceptor.setRequestProxy(requestProxy).setResponseProxy(responseProxy)
        okHttpClient.addInterceptor(YRHttpInterceptor)
        if (debug) {
            okHttpClient.enableDebugLog() // 仅调试模式下启用
        }
        // 配置okhttp、baseUrl参数
        YRHttpClientManager.setBaseUrl(baseUrl).setOkHttpClient(okHttpClient.build())
    }
}
