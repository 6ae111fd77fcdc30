package com.mivizo.apisdk.httpclient

import com.mivizo.apisdk.httpclient.ihsanbal.logging.Level
import com.mivizo.apisdk.httpclient.ihsanbal.logging.LoggingInterceptor
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/**
 * The settings of the API's OkHttpClient, gathered before [build] makes the client. Settings stay
 * for every later build.
 */
object HttpClient {
    private val builder = OkHttpClient.Builder()

    fun setDns(dns: Dns) = apply { builder.dns(dns) }

    fun addInterceptor(interceptor: Interceptor) = apply { builder.addInterceptor(interceptor) }

    /** Logs every request and response in full, with headers and bodies. */
    fun enableDebugLog() = apply { builder.addInterceptor(LoggingInterceptor.Builder().setLevel(Level.BODY).build()) }

    fun build(): OkHttpClient = builder.build()
}
