/*
 * Builds an OkHttpClient from a WsOkHttpClientModel. Its connect timeout and ping interval are
 * read in milliseconds. It logs full request and response bodies through YRLog, bypasses any
 * proxy, and resolves hosts through the shared YRHttpDns instance.
 */
package com.braderix.websocket.wswraper

import com.mivizo.logger.YRLog
import com.braderix.websocket.dns.YRHttpDns
import com.braderix.websocket.dns.proxy.YRWsDnsProxy
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.net.Proxy
import java.util.concurrent.TimeUnit

object WsOkHttpManager {
    private val TAG = WsOkHttpManager::class.java.simpleName
    fun createClient(model: WsOkHttpClientModel): OkHttpClient{
        // Each call hands a new YRWsDnsProxy to the shared YRHttpDns instance, which the built
        // client then uses for lookups.
        YRHttpDns.instance.setProxy(YRWsDnsProxy())
        return OkHttpClient.Builder().connectTimeout(model.connectTimeout, TimeUnit.MILLISECONDS)
            .pingInterval(model.pingInterval, TimeUnit.MILLISECONDS)
            .addInterceptor(HttpLoggingInterceptor { message -> YRLog.log(TAG, message) }.setLevel(HttpLoggingInterceptor.Level.BODY))
            .proxy(Proxy.NO_PROXY) // 禁止使用代理
            .dns(YRHttpDns.instance) // 使用 YRHttpDns 解析域名
            .build()
    }
}
