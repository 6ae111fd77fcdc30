/*
 * Declares the Retrofit endpoints for a free cloud lookup, order cancellation, device deletion and
 * device sort updates, each returning a Flow of ApiResponse. All four send the same two fixed
 * headers.
 */
package com.braderix.yrxipc.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import javax.validation.constraints.Null
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface YRXIPCApiInterface {

    @Headers("BaseUrlName:web", "ApiSignType:2")
    @GET("free/cloud/exist")
    fun queryFreeCloud(@Query("uuid")uuid: String): Flow<ApiResponse<Map<String, Any>>>

    @Headers("BaseUrlName:web", "ApiSignType:2")
    @GET("order/cancel")
    fun cancelOrder(@Query("uuid")uuid: String): Flow<ApiResponse<Null>>

    /**
     * The uuid travels inside the request body object rather than as a query parameter, unlike the
     * two GET calls.
     */
    @Headers("BaseUrlName:web", "ApiSignType:2")
    @POST("device/delete")
    fun deviceDelete(@Body uuid: YRDeviceDeleteBody): Flow<ApiResponse<Null>>

    @Headers("BaseUrlName:web", "ApiSignType:2")
    @POST("device/up-sort")
    fun deviceUpSort(@Body json: YRDeviceUpSortBody): Flow<ApiResponse<Null>>

}
