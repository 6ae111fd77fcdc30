/*
 * Builds one shared OkHttpClient. A builder starts with 10-second connect, read and write timeouts
 * and with retry on connection failure. The init block then adds a logging interceptor and a TLS
 * socket factory backed by the platform's default trust manager, and builds the single instance
 * that getOkHttpClient returns. Builder changes made later through the public methods reach only
 * clients built by createOkHttpClient, not that stored instance.
 */
package com.mivizo.business.apisdk.client.proxy

import com.mivizo.apisdk.httpclient.ihsanbal.logging.Level
import com.mivizo.apisdk.httpclient.ihsanbal.logging.LoggingInterceptor
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform

/**
 * okHttpClient的帮助类
 */
object YROkHttpHelper {

    private const val DEFAULT_SECONDS: Long = 10
    private const val DEFAULT_RETRY_COUNT = 3
    private const val DEFAULT_RETRY_DELAY = 500
    private const val DEFAULT_RETRY_INCREASEDELAY = 0

    /**
     * Declared above the init block so it exists before init uses it, because Kotlin runs property
     * initializers and init blocks in source order.
     */
    private var okHttpClientBuilder : OkHttpClient.Builder = OkHttpClient.Builder().apply {
        connectTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
        readTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
        writeTimeout(DEFAULT_SECONDS, TimeUnit.SECONDS)
        retryOnConnectionFailure(true)
    }

    private lateinit var okHttpClientInstance: OkHttpClient

    init {
        //builder必须先赋值, 再添加拦截器和证书
        addLoggingInterceptor();
        setTrustCertificates();
        okHttpClientInstance = createOkHttpClient()
    }

    /**
     * Every call adds one more interceptor to the shared builder, so a second call makes each
     * request log twice. It logs at BASIC level to Platform.INFO under the given tags.
     */
    fun addLoggingInterceptor(requestTag: String = "requestTag", responseTag : String = "responseTag") {
        //添加log拦截器, 打印请求输出日志
        val loggingInterceptor = LoggingInterceptor.Builder()
            .setLevel(Level.BASIC)
            .log(Platform.INFO)
            .request(requestTag)
            .response(responseTag)
            .build()
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
    }

    /**
     * 创建OkHttpClient实例
     */
    fun createOkHttpClient(): OkHttpClient {
        return okHttpClientBuilder.build()
    }

    /**
     * 获取OkHttpClient实例
     */
    fun getOkHttpClient(): OkHttpClient {
        return okHttpClientInstance
    }

    fun setHostnameVerifier(hostnameVerifier: HostnameVerifier){
        okHttpClientBuilder.hostnameVerifier(hostnameVerifier)
    }

    /**
     * The same trust manager goes to both the SSLContext and OkHttp, so the socket factory and the
     * manager OkHttp uses for certificate checks agree.
     */
    fun setTrustCertificates() {
        val trustManager = defaultTrustManager()
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, arrayOf(trustManager), null)
        okHttpClientBuilder.sslSocketFactory(
            sslContext.socketFactory,
            trustManager
        )
    }

    private fun defaultTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory use the JVM's default trust store.
        trustManagerFactory.init(null as KeyStore?)
        // Throws NoSuchElementException if the factory returns no X509TrustManager.
        return trustManagerFactory.trustManagers.first { it is X509TrustManager } as X509TrustManager
    }
}
