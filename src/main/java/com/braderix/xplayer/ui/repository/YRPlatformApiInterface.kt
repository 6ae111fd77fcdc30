/*
 * Declares the Retrofit endpoints for quick messages and calling messages, each returning a Flow
 * of ApiResponse. YRPlatformApi.platformApi builds an instance through YRApiManager.createService
 * on every read. Every method carries the headers BaseUrlName:web and ApiSignType:2, and paths and
 * most query keys come from the constants in YRPlatformApi.kt; only updateCallingMessageStatus
 * posts a body.
 */
package com.braderix.xplayer.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.xplayer.ui.repository.bean.YRLastCallingMessageResult
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageCheckResult
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageModel
import com.braderix.xplayer.ui.repository.bean.YRQuickMessageUpdateStatusRequest
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Query values are sent as given; noticeQuickMessage's sort key is a literal, unlike the
 * constant-backed uuid and msg_id keys.
 */
interface YRPlatformApiInterface {
    /**
     * quick点查询
     */
    @GET(YR_PLATFORM_PATH_QUICK_LIST)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun listQuickMessage(@Query(YR_PLATFORM_PARAM_KEY_UUID) uuid: String): Flow<ApiResponse<List<YRQuickMessageModel>>>

    /**
     * quick点推送
     */
    @GET(YR_PLATFORM_PATH_QUICK_NOTICE)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun noticeQuickMessage(
        @Query(YR_PLATFORM_PARAM_KEY_UUID) uuid: String,
        @Query(YR_PLATFORM_PARAM_KEY_MSG_ID) msgId: Long,
        @Query("sort") sort: Int
    ): Flow<ApiResponse<Any>>

    /**
     * 呼叫业务检测消息
     */
    @GET(YR_PLATFORM_PATH_ACCESS_CHECK)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun checkCallingMessage(
        @Query(YR_PLATFORM_PARAM_KEY_UUID) uuid: String,
        @Query(YR_PLATFORM_PARAM_KEY_MSG_ID) msgId: Long
    ): Flow<ApiResponse<YRQuickMessageCheckResult>>

    /**
     * 获取最后一条消息
     */
    @GET(YR_PLATFORM_PATH_ACCESS_LAST)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun getLastCallingMessage(): Flow<ApiResponse<YRLastCallingMessageResult>>

    /**
     * 更新呼叫业务消息状态
     */
    @Headers("BaseUrlName:web", "ApiSignType:2")
    @POST(YR_PLATFORM_PATH_ACCESS_STATUS)
    fun updateCallingMessageStatus(@Body body: YRQuickMessageUpdateStatusRequest): Flow<ApiResponse<Any>>
}
