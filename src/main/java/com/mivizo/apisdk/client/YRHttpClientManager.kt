package com.mivizo.apisdk.client

import com.mivizo.apisdk.retrofit.adapter.FlowCallAdapterFactory
import kotlin.UninitializedPropertyAccessException
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object YRHttpClientManager {

    private var okHttpClient: OkHttpClient? = null

    /**
     * One shared builder, so the converter and adapter factories are added each time buildRetrofit
     * runs.
     */
    private val retrofitBuilder = Retrofit.Builder()

    private var retrofit: Retrofit? = null

    private var baseUrl:String = ""

    fun setBaseUrl(baseUrl:String): YRHttpClientManager {
        // A new base URL takes effect on the next request: Retrofit is built again against it.
        if (this.baseUrl != baseUrl) retrofit = null
        this.baseUrl = baseUrl
        return this
    }

    fun currentRetrofit(): Retrofit? = retrofit

    fun setOkHttpClient(okHttpClient: OkHttpClient): YRHttpClientManager {
        // A new client takes effect on the next request: Retrofit is built again with it.
        if (this.okHttpClient !== okHttpClient) retrofit = null
        this.okHttpClient = okHttpClient
        return this
    }

    /**
     * Retrofit is built once and reused until setBaseUrl or setOkHttpClient changes its settings.
     */
    fun ensureRetrofit(): YRHttpClientManager {
        if (retrofit == null) {
            buildRetrofit()
        }
        return this
    }

    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit?.create(serviceClass) ?: throw UninitializedPropertyAccessException("Retrofit必须先初始化")
    }

    /**
     * Without a client set, Retrofit falls back to its own default OkHttpClient.
     */
    private fun buildRetrofit() {
        okHttpClient?.let {
            retrofitBuilder.client(it)
        }
        // baseUrl must be set first; Retrofit rejects the empty default.
        retrofit = retrofitBuilder.baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(FlowCallAdapterFactory.create())
                .build()
    }
}
