/*
 * Declares the Retrofit endpoints of the user account service: server base URL lookup, token
 * refresh, server time, registration, login with a second verification step, activity message
 * status, cancelling account deletion and password reset. Each method returns a Flow of
 * ApiResponse, which Retrofit can produce only through a call adapter that supports Flow. Every
 * request carries two custom headers, BaseUrlName and ApiSignType, whose values group the
 * endpoints. The paths come from the constants in YRUserApi.kt and have no leading slash, so
 * Retrofit resolves them relative to the base URL's path.
 */
package com.braderix.xuser.ui.repository

import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.braderix.xuser.ui.repository.bean.YRGlobalTimeResult
import com.braderix.xuser.ui.repository.bean.YRLoginAuthRequestBody
import com.braderix.xuser.ui.repository.bean.YRLoginRequestBody
import com.braderix.xuser.ui.repository.bean.YRLoginResetRequestBody
import com.braderix.xuser.ui.repository.bean.YRLoginResult
import com.braderix.xuser.ui.repository.bean.YRRefreshTokenResult
import com.braderix.xuser.ui.repository.bean.YRRegisterRequestBody
import com.braderix.xuser.ui.repository.bean.YRSendCodeRequestBody
import com.braderix.xuser.ui.repository.bean.YRServerBaseUrlResult
import com.braderix.xuser.ui.repository.bean.YRUpdateActiveMsgStatusRequestBody
import com.braderix.xuser.ui.repository.bean.YRVerifyCodeRequestBody

import kotlinx.coroutines.flow.Flow

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Only getServerBaseUrl and getGlobalTime use BaseUrlName global. ApiSignType 2 appears only on
 * updateActiveMsgStatus and cancelAccountDeleting; every other method uses 1.
 */
interface YRUserApiInterface {
    /**
     * account and country go in the query string, which Retrofit URL-encodes.
     */
    @GET(value = YR_USER_API_PATH_GLOBAL_BASE_URL)
    @Headers("BaseUrlName:global", "ApiSignType:1")
    fun getServerBaseUrl(
        @Query("account") account: String, @Query("country") country: String
    ): Flow<ApiResponse<YRServerBaseUrlResult>>

    /**
     * A GET whose uid and refresh token travel in the query string rather than in a body.
     */
    @GET(value = YR_USER_API_PATH_USER_REFRESH)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun refreshToken(
        @Query("uid") uid: String, @Query("refresh_token") refreshToken: String
    ): Flow<ApiResponse<YRRefreshTokenResult>>

    /**
     * Takes no parameters; the typed result is YRGlobalTimeResult.
     */
    @GET(value = YR_USER_API_PATH_GLOBAL_TIME)
    @Headers("BaseUrlName:global", "ApiSignType:1")
    fun getGlobalTime(): Flow<ApiResponse<YRGlobalTimeResult>>

    /**
     * register, login and loginAuth all answer with YRLoginResult.
     */
    @POST(value = YR_USER_API_PATH_REGISTER)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun register(@Body body: YRRegisterRequestBody): Flow<ApiResponse<YRLoginResult>>

    @POST(value = YR_USER_API_PATH_LOGIN)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun login(@Body body: YRLoginRequestBody): Flow<ApiResponse<YRLoginResult>>

    /**
     * The code-checking and code-sending calls decode their payload as Any, so callers get only
     * the ApiResponse wrapper typed.
     */
    @POST(value = YR_USER_API_PATH_REGISTER_VERIFY)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun verifyCodeToRegister(@Body body: YRVerifyCodeRequestBody): Flow<ApiResponse<Any>>

    /**
     * YRSendCodeRequestBody is shared by the register, second-step and reset send calls; only the
     * path differs.
     */
    @POST(value = YR_USER_API_PATH_REGISTER_SEND)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun sendCodeToRegister(@Body body: YRSendCodeRequestBody): Flow<ApiResponse<Any>>

    /**
     * Pairs with sendCodeToAuth, which posts to the two_auth/mail path beneath this one.
     */
    @POST(value = YR_USER_API_PATH_LOGIN_AUTH)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun loginAuth(@Body body: YRLoginAuthRequestBody): Flow<ApiResponse<YRLoginResult>>

    @POST(value = YR_USER_API_PATH_LOGIN_AUTH_SEND)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun sendCodeToAuth(@Body body: YRSendCodeRequestBody): Flow<ApiResponse<Any>>

    @POST(value = YR_USER_API_PATH_UPDATE_ACTIVITY_MSG_STATUS)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun updateActiveMsgStatus(@Body body: YRUpdateActiveMsgStatusRequestBody): Flow<ApiResponse<Any>>

    /**
     * A POST with no body, signed with ApiSignType 2 like updateActiveMsgStatus.
     */
    @POST(value = YR_USER_API_PATH_CANCEL_ACCOUNT_DELETING)
    @Headers("BaseUrlName:web", "ApiSignType:2")
    fun cancelAccountDeleting(): Flow<ApiResponse<Any>>

    @POST(value = YR_USER_API_PATH_FORGOT_SEND)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun sendCodeToReset(@Body body: YRSendCodeRequestBody): Flow<ApiResponse<Any>>

    /**
     * Shares YRVerifyCodeRequestBody with verifyCodeToRegister.
     */
    @POST(value = YR_USER_API_PATH_FORGOT_VERIFY)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun verifyCodeToReset(@Body body: YRVerifyCodeRequestBody): Flow<ApiResponse<Any>>

    /**
     * The last step of the reset flow, after sendCodeToReset and verifyCodeToReset. The order is
     * left to callers, since nothing here links the three requests.
     */
    @POST(value = YR_USER_API_PATH_LOGIN_RESET)
    @Headers("BaseUrlName:web", "ApiSignType:1")
    fun reset(@Body body: YRLoginResetRequestBody): Flow<ApiResponse<Any>>
}
