/*
 * Declares generic Retrofit calls that take a URL, headers and parameters per request and return
 * the raw response body as a Flow, through the call adapter that YRHttpClientManager installs.
 */
package com.mivizo.apisdk.api

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface IYRApiRequest {

    /**
     * 发送Get请求
     */
    @GET
    fun requestGet(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @QueryMap paramMap: Map<String, String>
    ): Flow<ResponseBody>

    /**
     * 发送Post请求
     */
    @POST
    fun requestPost(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody
    ): Flow<ResponseBody>

    /**
     * 发送Post请求
     */
    @FormUrlEncoded
    @POST
    fun requestPost(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @FieldMap paramMap: Map<String, String>
    ): Flow<ResponseBody>

    /**
     * 发送Delete请求
     */
    @HTTP(method = "DELETE", hasBody = true)
    fun requestDelete(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody,
    ): Flow<ResponseBody>

    /**
     * 发送PUT请求
     */
    @PUT
    fun requestPut(
            @Url url: String,
            @HeaderMap headers: Map<String, String>,
            @Body body: RequestBody
    ): Flow<ResponseBody>
}
