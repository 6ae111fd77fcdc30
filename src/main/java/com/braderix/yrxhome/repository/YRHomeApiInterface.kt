package com.braderix.yrxhome.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.yrxhome.ui.repository.YR_HOME_API_PATH_CHARGEBEE_PROMOTION_CHECK
import com.braderix.yrxhome.ui.repository.YR_HOME_API_PATH_UPDATE_MSG_STATUS
import kotlinx.coroutines.flow.Flow
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The home screen's cloud calls (paths in ui/repository/YRXHomeApi.kt), sent through the "web"
 * base URL with a logged-in session's signature.
 */
interface YRHomeApiInterface {
    /** Marks a message (or a message type) read. */
    @POST(value = YR_HOME_API_PATH_UPDATE_MSG_STATUS)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun updateMsgReadState(@Body body: YRUpdateMsgStatusBody): Flow<ApiResponse<Any>>

    /** The cloud-storage promotion banner for a language. */
    @GET(value = YR_HOME_API_PATH_CHARGEBEE_PROMOTION_CHECK)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun chargeBeePromotionCheck(@Query("language") language: String): Flow<ApiResponse<Any>>
}
