/*
 * Handles the user account requests: login, code login, registration, verification codes, password
 * reset, server address lookup, token refresh, server clock offset, message status and profile
 * upload. Nearly all are cold Flows that emit one result map or value, and each wraps a builder
 * extension further down in catch, so an exception becomes that call's failure answer instead of
 * reaching the collector. Login, register and send-code builders first collect getServerBaseUrl,
 * which stores the region's server URLs through YRUserDataHelper, and stop early when it yields
 * nothing. Successful login and register paths then store the token, expiry, country, account and
 * password in YRUserDataHelper and start uploadUserInfo. There are two reply shapes: map calls
 * answer with result_code (100 success, 102 failure, 121 to 124 for named failures), and the
 * *Protocol calls answer with isLoginSuccess, loginData and error.
 */
package com.braderix.xuser.ui.repository

import android.os.Build
import android.text.format.DateUtils
import com.braderix.YRCXSDK
import com.braderix.util.LogManger
import com.braderix.xuser.ui.helper.MsgPushHelper
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRTimezoneHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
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
import com.braderix.xuser.user.UserCompatible
import com.braderix.yrapputil.web.WebApi
import com.dorbevo.common.utils.configure.CountryUtil
import com.dorbevo.common.utils.encrypt.MD5Util
import com.dylanc.longan.TAG
import com.google.gson.reflect.TypeToken
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.PhoneUtil
import com.mivizo.base.utils.ReflectionMapHelper
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

/**
 * Keeps no mutable state of its own; session data lives in YRUserDataHelper and
 * XUserConfigureManager, which the builders below write and read.
 */
object YRUserRepository {
    /**
     * Log tag used by the YRUserRepository receiver extensions below, such as loginErrorFlow.
     */
    val TAG = YRUserRepository::class.java.simpleName

    // API服务实例
    /**
     * Taken from the gateway on each use, so that it follows the gateway's base URL setting (a
     * service created earlier keeps the Retrofit it was made from). If getService throws, the
     * flow builders below turn the exception into their failure value through catch.
     */
    internal val userApi: YRUserApiInterface
        get() = ApiManager.getService(YRUserApiInterface::class.java)

    //region -----------登录相关

    suspend fun tuyaLogin(country: String, uid: String, password: String): Map<String, Any?> =
        suspendCoroutine { continuation ->
            try {
                // Suspends until TuyaLoginListener resumes the continuation with the route's reply
                // map; the request map carries the keys countryCode, uid and passwd.
                YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/login",
                    mutableMapOf<String, Any?>(Pair("countryCode", country),
                        Pair("uid", uid), Pair("passwd", password)),
                    TuyaLoginListener(continuation)
                )
            } catch (e: Exception) {
                e.printStackTrace()
                // If requestAsync throws before the listener runs, the coroutine resumes here with
                // result_code 123, so retryTuyaLoginFlow sees a non-100 code and tries again.
                continuation.resume(
                    mutableMapOf<String, Any?>(
                        Pair("result_code", 123),
                        Pair("error_msg", "error exception")
                    )
                )
            }
        }

    /**
     * loginFlow emits result_code 100, 121 or 122 with result_data; emitAll swaps any upstream
     * exception for loginErrorFlow's single 122 map.
     */
    fun login(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        loginFlow(params).catch { emitAll(loginErrorFlow(it)) }

    /**
     * Runs the same login in the isLoginSuccess/loginData/error shape; loginFlow takes (account,
     * country, password), so the arguments are reordered here.
     */
    fun loginProtocol(
        account: String,
        password: String,
        country: String
    ): Flow<Map<String, Any?>> =
        loginFlow(account, country, password).catch { emitLoginError(it) }

    /**
     * Code login in the result_code shape; an exception is answered by loginAuthErrorFlow with
     * 122.
     */
    fun loginAuth(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        loginAuthFlow(params).catch { emitAll(loginAuthErrorFlow(it)) }

    /**
     * The arguments are reordered to loginAuthFlow's (account, country, authCode, password);
     * failures are answered by emitLoginAuthError.
     */
    fun loginAuthProtocol(
        account: String,
        password: String,
        authCode: String,
        country: String
    ): Flow<Map<String, Any?>> =
        loginAuthFlow(account, country, authCode, password).catch { emitLoginAuthError(it) }

    /**
     * Inside flow the receiver is the FlowCollector, so registerCollector emits into it directly;
     * an exception becomes registerCatcher's 124 map.
     */
    fun register(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { registerCollector(params) }.catch { registerCatcher(it) }

    /**
     * Needs no catch here because registerProtocolFlow already ends in its own catch.
     */
    fun registerProtocol(
        account: String,
        password: String,
        country: String,
        code: String,
    ): Flow<Map<String, Any?>> =
        registerProtocolFlow(account, country, password, code)


    //endregion

    //region -----------验证注册邮箱验证码
    fun verifyCodeToRegister(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { verifyCodeToRegisterFlow(params) }.catch { verifyCodeToRegisterError(it) }
    //endregion

    //region -----------重发验证码

    fun sendCodeToRegister(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { emitSendCodeToRegister(params) }.catch { emitSendCodeToRegisterFailure() }
    //endregion

    //region -----------重置密码

    fun reset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        resetFlow(params)

    //endregion

    //region -----------发送重置密码邮箱验证码

    fun sendCodeToReset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { emitSendCodeToReset(params) }.catch { emitSendCodeToResetFailure() }
    //endregion

    //region -----------验证
    fun verifyCodeToReset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { verifyCodeToResetFlow(params) }.catch { verifyCodeToResetError(it) }
    //endregion

    //region -----------发送安全验证码
    fun sendCodeToAuth(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow<Map<String, Any?>> { emitSendCodeToAuth(params) }.catch { emitSendCodeToAuthFailure() }
    //endregion

    //region -----------获取区域域名
    fun getServerBaseUrl(account: String, country: String): Flow<Map<String, Any?>?> =
        flow<Map<String, Any?>?> { collectServerBaseUrl(account, country) }.catch { emitNullMap() }
    //endregion

    //region -----------刷新Token
    fun refreshToken(uid: String, refreshToken: String): Flow<Boolean> =
        flow<Boolean> { refreshTokenCollector(uid, refreshToken) }.catch { refreshTokenCatcher(it) }
    //endregion

    //region -----------重试涂鸦登录
    fun retryTuyaLogin(country: String, uid: String, password: String
    ): Flow<Map<String, Any?>> =
        retryTuyaLoginFlow(country, uid, password)
    //endregion

    fun test() {
        // 访问userApi，未初始化时抛出异常
        userApi
    }

    //region -----------初始化接口
    fun initUserData(): Flow<Boolean> = flow {
        // Emits true after stored data is migrated, the SDK parameters are copied into
        // YRUserDataHelper and the refresh token is checked.
        collectInitUserData()
    }.catch {
        // An exception anywhere in that sequence, including from the SDK getters, makes the flow
        // emit false instead.
        emitInitFailed()
    }
    //endregion

    //region -----------注销账号取消删除账号
    fun cancelAccountDeleting(): Flow<Map<String, Any>> =
        flow {
            // firstOrNull reads only the first response and gives null for an empty flow; the next
            // line counts null as failure.
            val response = userApi.cancelAccountDeleting().firstOrNull()
            val success = if (response != null) response.isSuccess() else false
            // Answers 100 only when the server code is 1000 (isSuccess). A null or non-1000
            // response gives 102.
            emit(mapOf("result_code" to if (success) 100 else 102))
        }.catch {
            // An exception gets the same 102 answer as a refused request.
            emit(mapOf("result_code" to 102))
        }
    //endregion

    //region -----------获取全局时间
    fun getGlobalTime(): Flow<Int> = flow {
        // Emits one epoch-seconds value corrected by the stored server offset, fetching the offset
        // first when it is not marked valid.
        collectGlobalTime()
    }.catch {
        // On an exception the answer is local seconds plus the cached gap, which matches
        // collectGlobalTime's first estimate.
        emitFallbackTime()
    }
    //endregion

    //region -----------消息标记已读
    fun updateActiveMsgStatus(msgId: String): Flow<Map<String, Any?>> = flow {
        // Emits result_code 100 or 102 for marking the given message id as read.
        updateActiveMsgStatusFlow(msgId)
    }.catch {
        // Any exception is reported as 102; the throwable itself is not passed on.
        updateActiveMsgStatusError(it)
    }
    //endregion

    /**
     * 更新用户昵称
     */
    fun updateNickName(nickName: String){
        // Fire-and-forget: nothing is returned to the caller, and the reply only reaches the log.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/post",
            mapOf(
                Pair("path", "user/update"),
                Pair("version", "v2"),
                Pair("requestParam",
                    mapOf(
                        Pair("nickname", nickName)
                    )
                )
            )
        ) {resultCallBack ->

            when(resultCallBack.code){
                0 -> {
                }
                // Only the 1000 branch does anything, and it only logs the reply; the other codes
                // are ignored.
                1000 -> {
                    if (resultCallBack.responsed != null) {
                        try {
                            YRLog.d(LogManger.TAG, "-->>updateNickName response=${resultCallBack}")

                        }catch (e:Exception){
                            YRLog.d(LogManger.TAG, "-->>updateNickName Exception=${e}")
                        }
                    }
                }
                -1 -> {
                }
                else ->{
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // Reads the user record and copies its debug and cloud fields into YRUserDataHelper;
        // uploadUserInfo is its only caller here.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/get",
            mapOf(
                Pair("path", "user/read"),
                Pair("version", "v2")
            )
        ) {resultCallBack ->

            when(resultCallBack.code){
                0 -> {
                }
                1000 -> {
                    if (resultCallBack.responsed != null) {
                        try {
                            var userInfoResponse = resultCallBack.responsed
                            // The reply arrives as text and is parsed into Map<String, Any>
                            // through GetUserInfoResponseType.
                            var userInfoResponseMap = JsonConvertUtil.convertData<Map<String,Any>>(userInfoResponse.toString(), GetUserInfoResponseType())
                            // Gson reads JSON numbers in an untyped map as Double, so the value is
                            // parsed as double and then truncated to Int.
                            val httpCode = DataFormatUtil.parseParamAsDouble(userInfoResponseMap, "httpCode").toInt()
                            if (httpCode == 200) {
                                val data = DataFormatUtil.parseParamAsMap(userInfoResponseMap, "data")
                                // Two levels of checks: the transport httpCode must be 200, and
                                // the inner data.code must be 1000, before the business fields are
                                // read.
                                val code = DataFormatUtil.parseDouble(data["code"]).toInt()
                                if (code == 1000) {
                                    val businesData = DataFormatUtil.parseParamAsMap(data, "data") as MutableMap<String, Any>
                                    // For example, isdebug 1 gives updateDebug(true, …); any other
                                    // value, including a missing field parsed to 0, gives false.
                                    val isDebug = DataFormatUtil.parseParamAsDouble(businesData, "isdebug").toInt()
                                    val cloudType = DataFormatUtil.parseParamAsDouble(businesData, "cloud_type").toInt()
                                    val freeCloudDay = DataFormatUtil.parseParamAsDouble(businesData, "free_cloud_day").toInt()
                                    val freeCloudStatus = DataFormatUtil.parseParamAsDouble(businesData, "free_cloud_status").toInt()
                                    YRUserDataHelper.updateDebug(isDebug == 1, cloudType, freeCloudDay, freeCloudStatus)
                                }
                            }
                        }catch (e:Exception){
                            // A parse or cast failure at any step is only logged, and
                            // YRUserDataHelper is left unchanged.
                            YRLog.d(LogManger.TAG, "-->>uploadYRLog Exception=${e}")
                        }
                    }
                }
                -1 -> {
                }
                else ->{
                }
            }
        }
    }

    /**
     * 更新服务器用户信息
     */
    fun uploadUserInfo(callback: ((isSuccess: Boolean) -> Unit)?) {
        // The push token is fetched first, and the upload request is built inside its callback; a
        // null token is sent as an empty string.
        MsgPushHelper.fetchPushToken { pushToken ->
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrbusiness/network/post",
                mapOf(
                    Pair("version", "v2"),
                    Pair("path", "user/put"),
                    Pair("hostTag", "web_baseurl"),
                    Pair("signType", "2"),
                    Pair(
                        "requestParam",
                        XUserHelper.buildPushParams(pushToken ?: "")
                    )
                )
            ) { resultCallBack ->
                val responsedMap = WebApi.getResponseDataMap(resultCallBack)
                val code = WebApi.getCode(responsedMap)
                // The callback gets true only when both the route result code and the server's own
                // code are 1000.
                callback?.invoke(resultCallBack.code == 1000 && code == 1000)
            }
        }
        // Called outside the fetchPushToken callback, so it depends neither on the push token nor
        // on the upload's outcome.
        getUserInfo()
    }

    /**
     * 上报用户信息到服务器
     */
    fun uploadUserInfo(requestParams :Map<String,Any?>,callback: ((isSuccess: Boolean) -> Unit)?) {
            // The same user/put request, but with caller-supplied parameters, no push token and no
            // follow-up getUserInfo.
            YRMiddleServiceManager.requestAsync(
                "yrcx://yrbusiness/network/post",
                mapOf(
                    Pair("version", "v2"),
                    Pair("path", "user/put"),
                    Pair("hostTag", "web_baseurl"),
                    Pair("signType", "2"),
                    Pair(
                        "requestParam",
                        requestParams
                    )
                )
            ) { resultCallBack ->
                val responsedMap = WebApi.getResponseDataMap(resultCallBack)
                val code = WebApi.getCode(responsedMap)
                // Same success rule as the other overload: both the route code and the server code
                // must be 1000.
                callback?.invoke(resultCallBack.code == 1000 && code == 1000)
            }
    }

    /** The body of type T filled from [params], whose keys are the body's field names. */
    private inline fun <reified T : Any> Map<String, Any?>.toBody(): T =
        JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(this), T::class.java) ?: T::class.java.newInstance()

    /**
     * Flattens a response into one map. The order matters: code is written first, then the data
     * fields (a data field named code replaces it), then message, which always wins over a data
     * field of that name.
     */
    private fun covertApiResponseMap(apiResponse: ApiResponse<*>?): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["code"] = apiResponse?.code
        apiResponse?.data?.let { data ->
            map.putAll(ReflectionMapHelper.toMap(data))
        }

        map["message"] = apiResponse?.message
        return map
    }
}

/**
 * Key names for the request maps callers pass in; the builders below read the same names as
 * literal strings, so renaming a constant alone does not change what they parse.
 */
const val YR_API_KEY_PARAM_ACCOUNT: String = "account"
const val YR_API_KEY_PARAM_PASSWORD: String = "password"
const val YR_API_KEY_PARAM_COUNTRY: String = "country"
const val YR_API_KEY_PARAM_ERROR: String = "error"
const val YR_API_KEY_PARAM_EXTRA: String = "extra"
const val YR_API_KEY_PARAM_UID: String = "uid"
const val YR_API_KEY_PARAM_API_TOKEN: String = "api_token"
const val YR_API_KEY_PARAM_REFRESH_TOKEN: String = "refresh_token"
const val YR_API_KEY_PARAM_EXPIRE_TIME: String = "expire_time"
const val YR_API_KEY_PARAM_REGISTER_COUNTRY: String = "register_country"

const val YR_API_KEY_PARAM_PHONE_BRAND: String = "phone_brand"
const val YR_API_KEY_PARAM_PHONE_NAME: String = "phone_name"
const val YR_API_KEY_PARAM_PHONE_MODEL: String = "phone_model"
const val YR_API_KEY_PARAM_CODE: String = "code"
const val YR_API_KEY_PARAM_TYPE: String = "type"
const val YR_API_KEY_PARAM_DEVICE_TYPE: String = "device_type"
const val YR_API_KEY_PARAM_APP_VERSION: String = "app_version"

/**
 * Response Key Param
 */
const val YR_API_KEY_PARAM_RESP_CODE: String = "resp_code"
/**
 * resp_code holds the server's code inside result_data, and error_msg holds the server message or
 * exception text.
 */
const val YR_API_KEY_PARAM_ERROR_MSG: String = "error_msg"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_RESULT_CODE: String = "result_code"
/**
 * result_code is the outer status of the map-shaped replies, and result_data holds the nested
 * server fields.
 */
const val YR_API_KEY_PARAM_MESSAGE: String = "message"
const val YR_API_KEY_PARAM_RESULT_DATA: String = "result_data"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_LOGIN_DATA: String = "loginData"
/**
 * loginData and isLoginSuccess are the keys of the *Protocol reply shape, together with error.
 */
const val YR_API_KEY_PARAM_LOGIN_IS_LOGIN_SUCCESS: String = "isLoginSuccess"


/**
 * Outer success code of the map-shaped replies; it is unrelated to the server's own success code
 * 1000.
 */
const val YR_RESULT_CODE_SUCCESS: Int = 100

/**
 * Generic failure used by the verify, send-code, reset, message status and account-cancel flows,
 * whether from a refusal or an exception.
 */
const val YR_RESULT_CODE_FAIL: Int = 102

/**
 * Emitted when getServerBaseUrl yields null, an empty map or a map whose values are all null.
 */
const val YR_RESULT_CODE_SERVER_BASE_URL_INVALID: Int = 121
/**
 * Used by login and loginAuth both for a non-success reply and for an exception.
 */
const val YR_RESULT_CODE_LOGIN_EXCEPTION: Int = 122
/**
 * Used when tuyaLogin's request throws and when retryTuyaLoginFlow itself throws.
 */
const val YR_RESULT_CODE_TUYA_LOGIN_FAIL: Int = 123
/**
 * Register failure, whether from a refusal or an exception.
 */
const val YR_RESULT_CODE_REGISTER_EXCEPTION: Int = 124



/**
 * The same -1 appears as loginData's code in the Protocol failure maps, where it is written as a
 * literal.
 */
const val YR_RESULT_CODE_LOGIN_EXCEPTION_ERROR: Int = -1

/**
 * Returns data only for code 1000. A success reply with null data also gives null, so callers that
 * treat null as failure cover both cases.
 */
fun <T> ApiResponse<T>.getSuccessData(): T? {
    return if(isSuccess()) data else null
}

fun <T> ApiResponse<T>.isSuccess(): Boolean {
    // The server's success code; a response with any other code, for example 1001, counts as
    // failed.
    return this.code == 1000
}

// ---- The repository's request flows and their failure answers (the members above use them).

// ---- from LoginFlow
internal fun YRUserRepository.loginFlow(params: Map<String, Any?>) = flow {
    // result_code starts at 0 and is overwritten on every path that emits.
    val retError = mutableMapOf<String, Any>()
    retError["result_code"] = 0
    val email = DataFormatUtil.parseParamAsString(params, "account")
    val password = DataFormatUtil.parseParamAsString(params, "password")
    val country = DataFormatUtil.parseParamAsString(params, "country")
    // phone_brand is read from the nested extra map rather than from Build, unlike the Protocol
    // login.
    val extra = DataFormatUtil.parseParamAsMap(params, "extra")
    val phoneBrand = DataFormatUtil.parseParamAsString(extra, "phone_brand")
    // getServerBaseUrl emits one value on each path (a map or null), so first() here gets that
    // value even when the lookup failed.
    val baseUrl = getServerBaseUrl(email, country).first()
    // a missing, empty or all-null base url result aborts the login
    if (baseUrl == null || baseUrl.values.all { it == null }) {
        retError["result_code"] = 121
        retError["error_msg"] = "获取服务器BaseURL失败"
        emit(retError)
        return@flow
    }

    // Only the MD5 of the password is sent; the plain password is what setPassword stores on
    // success.
    val pswMd5 = MD5Util.md5(password)
    val phoneCode = XUserHelper.getPhoneCode()
    val timeZone = CountryUtil.getZone()
    val body = YRLoginRequestBody(email,  pswMd5, country, phoneCode, timeZone, phoneBrand)
    // first() throws when the login flow emits nothing, and login's catch then answers 122.
    val apiResponse = userApi.login(body).first()
    val resultMap = mutableMapOf<String, Any?>()
    // A null response still produces result_data, with resp_code 0.
    resultMap["resp_code"] = apiResponse?.code ?: 0
    // The data fields are copied even for a refused reply, so a caller can inspect them either
    // way.
    apiResponse?.data?.let {
        resultMap.putAll(ReflectionMapHelper.toMap(it))
    }
    val result = apiResponse?.let { it.getSuccessData() }
    var success = false
    if (result != null){
        YRUserDataHelper.apply {
            setCountry(result.register_country?:country)
            setAccount(email)

            // With delete_status 1 only the country and account are stored; no token or password
            // is saved, yet the reply still reports 100.
            if (result.delete_status == null || result.delete_status != 1) {
                // Expiry is absolute seconds: with a clock at 1000 s and expire_time 3600, 4600 is
                // stored.
                val expireTimeStamp = (System.currentTimeMillis() / 1000).toInt() + result.expire_time
                setToken(
                    result.uid,
                    result.api_token,
                    expireTimeStamp.toLong(),
                    result.refresh_token,
                )
                setPassword(password)
                // The upload is started with an empty callback, so its outcome does not affect
                // this login's result.
                uploadUserInfo { }
            }
        }
        success = true
    }
    // Success means getSuccessData returned a value; every other outcome, including a null
    // response, is 122.
    if(success) {
        retError["result_code"] = 100
    }else{
        retError["result_code"] = 122
    }
    retError["result_data"] = resultMap
    retError["error_msg"] = apiResponse?.message ?: ""
    emit(retError)
}

// ---- from LoginErrorFlow
internal fun YRUserRepository.loginErrorFlow(it: Throwable) = flow {
    // Logs the throwable and emits a single 122 map whose error_msg is the exception text.
    XLogHelper.e(TAG, "-->> login error $it")
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 122
    error["error_msg"] = it.toString()
    emit(error)
}

// ---- from YRUserRepositoryLoginFlow
internal fun loginFlow(
    account: String,
    country: String,
    password: String
): Flow<Map<String, Any?>> = flow {
    // Starts as a failure; the map is reused for both the failure and the success reply.
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["isLoginSuccess"] = false

    // firstOrNull gives null for an empty flow; null counts as a failed lookup in the next check.
    val baseUrlRes = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // The base URL lookup fails when no entry carries a value
    if (baseUrlRes.isNullOrEmpty() || baseUrlRes.values.all { it == null }) {
        resUserInfo["isLoginSuccess"] = false
        // loginData carries code -1 so callers can read a code even when no request was sent.
        resUserInfo["loginData"] = mapOf("code" to -1)
        resUserInfo["error"] = "获取服务器BaseURL失败"
        emit(resUserInfo)
    } else {
        // Unlike the map-based login, the brand comes from Build.BRAND and the timezone from
        // YRTimezoneHelper.
        val YRLoginRequestBody = YRLoginRequestBody(
            account = account,
            password = MD5Util.md5(password),
            country = country,
            phone_code = XUserHelper.getPhoneCode(),
            phone_brand = Build.BRAND ?: "",
            timezone_name = YRTimezoneHelper.getTimezoneName()
        )
        // firstOrNull turns an empty response flow into null, which makes loginResult null.
        val loginRes = YRUserRepository.userApi.login(YRLoginRequestBody).firstOrNull()
        val loginResult = loginRes?.let { it.getSuccessData() }
        loginResult?.also { successData ->
            YRUserDataHelper.setCountry(successData.register_country ?: country)
            YRUserDataHelper.setAccount(account)
            // A delete_status of 1 skips storing the session
            if (successData.delete_status != 1) {
                // The expiry is the current epoch seconds plus expire_time, as in loginFlow above.
                val nowSeconds = (System.currentTimeMillis() / 1000).toInt()
                YRUserDataHelper.setToken(
                    successData.uid,
                    successData.api_token,
                    (nowSeconds + successData.expire_time).toLong(),
                    successData.refresh_token
                )
                YRUserDataHelper.setPassword(password)
                // Profile upload with push token, started only when a session was stored; its
                // result is ignored.
                YRUserRepository.uploadUserInfo {  }
            }
        }

        // True whenever getSuccessData returned data, including the delete_status 1 case where no
        // token was stored.
        resUserInfo["isLoginSuccess"] = loginResult != null
        // loginData is the whole response object turned into a map, not only its data.
        resUserInfo["loginData"] = ReflectionMapHelper.toMap(loginRes as Any)
        resUserInfo["error"] = loginRes.message.orEmpty()
        emit(resUserInfo)
    }
}

// ---- from YRUserRepositoryLoginError
internal suspend fun FlowCollector<Map<String, Any?>>.emitLoginError(error: Throwable) {
    // Logs the throwable, then emits the Protocol failure shape with loginData code -1 and the
    // exception text as error.
    YRLog.e(TAG, "-->> login error $error")
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["isLoginSuccess"] = false
    resUserInfo["loginData"] = mapOf("code" to -1)
    resUserInfo["error"] = error.toString()
    emit(resUserInfo)
}

// ---- from LoginAuthFlow
internal fun YRUserRepository.loginAuthFlow(params: Map<String, Any?>) = flow {
    // Same steps as loginFlow but sends the verification code instead of a password hash, and
    // reads model and name from extra as well.
    val retError = mutableMapOf<String, Any>()
    retError["result_code"] = 0
    val email = DataFormatUtil.parseParamAsString(params, "account")
    val code = DataFormatUtil.parseParamAsString(params, "code")
    val password = DataFormatUtil.parseParamAsString(params, "password")
    val country = DataFormatUtil.parseParamAsString(params, "country")
    val extra = DataFormatUtil.parseParamAsMap(params, "extra")
    val phoneBrand = DataFormatUtil.parseParamAsString(extra, "phone_brand")
    val phoneModel = DataFormatUtil.parseParamAsString(extra, "phone_model")
    val phoneName = DataFormatUtil.parseParamAsString(extra, "phone_name")
    // Stops with 121 when the lookup yields null or only null values.
    val baseUrl = getServerBaseUrl(email, country).first()
    // a missing, empty or all-null base url result aborts the login
    if (baseUrl == null || baseUrl.values.all { it == null }) {
        retError["result_code"] = 121
        retError["error_msg"] = "获取服务器BaseURL失败"
        emit(retError)
        return@flow
    }

    val phoneCode = XUserHelper.getPhoneCode()
    val timeZone = CountryUtil.getZone()
    val body = YRLoginAuthRequestBody(email, code, country, phoneCode, timeZone, phoneBrand, phoneModel, phoneName)
    // first() throws on an empty flow, and loginAuth's catch answers 122.
    val apiResponse = userApi.loginAuth(body).first()
    val resultMap = mutableMapOf<String, Any?>()
    resultMap["resp_code"] = apiResponse?.code ?: 0
    apiResponse?.data?.let {
        resultMap.putAll(ReflectionMapHelper.toMap(it))
    }
    val result = apiResponse?.let { it.getSuccessData() }
    var success = false
    if (result != null){
        YRUserDataHelper.apply {
            setCountry(result.register_country?:country)
            setAccount(email)

            // With delete_status 1 no token or password is stored, but the reply is still 100.
            if (result.delete_status == null || result.delete_status != 1) {
                val expireTimeStamp = (System.currentTimeMillis() / 1000).toInt() + result.expire_time
                setToken(
                    result.uid,
                    result.api_token,
                    expireTimeStamp.toLong(),
                    result.refresh_token,
                )
                // The password is only stored locally; it is not part of the request body.
                setPassword(password)
            }
        }
        // Unlike loginFlow, no uploadUserInfo follows a successful code login.
        success = true
    }
    if(success) {
        retError["result_code"] = 100
    }else{
        retError["result_code"] = 122
    }
    retError["result_data"] = resultMap
    retError["error_msg"] = apiResponse?.message ?: ""
    emit(retError)
}

// ---- from LoginAuthErrorFlow
internal fun YRUserRepository.loginAuthErrorFlow(it: Throwable) = flow {
    // Emits 122 with the exception text; unlike loginErrorFlow it does not log.
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 122
    error["error_msg"] = it.toString()
    emit(error)
}

// ---- from YRUserRepositoryLoginAuthFlow
internal fun loginAuthFlow(
    account: String,
    country: String,
    authCode: String,
    password: String
): Flow<Map<String, Any?>> = flow {
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["isLoginSuccess"] = false

    // Build fields may be null, so each one falls back to an empty string.
    val brandName = Build.BRAND ?: ""
    val model = Build.MODEL ?: ""
    val phoneName = YRActivityManager.getApplication()?.let {
        PhoneUtil.getPhoneName(it)
    } ?: ""
    // The device name falls back to the model. For example, with no application or an empty phone
    // name, a model "X1" is sent as phone_name.
    val devName = if (phoneName.isEmpty()) (Build.MODEL ?: "") else phoneName

    val baseUrlRes = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // The base URL lookup fails when no entry carries a value
    if (baseUrlRes.isNullOrEmpty() || baseUrlRes.values.all { it == null }) {
        resUserInfo["isLoginSuccess"] = false
        resUserInfo["loginData"] = mapOf("code" to -1)
        resUserInfo["error"] = "获取服务器BaseURL失败"
        emit(resUserInfo)
    } else {
        // Unlike the map-based variant, the body carries no timezone.
        val YRLoginAuthRequestBody = YRLoginAuthRequestBody(
            account = account,
            code = authCode,
            country = country,
            phone_code = XUserHelper.getPhoneCode(),
            phone_brand = brandName,
            phone_model = model,
            phone_name = devName
        )
        // firstOrNull makes an empty response flow give null, so the login counts as failed.
        val loginRes = YRUserRepository.userApi.loginAuth(YRLoginAuthRequestBody).firstOrNull()
        val loginResult = loginRes?.let { it.getSuccessData() }
        loginResult?.also { successData ->
            YRUserDataHelper.setCountry(successData.register_country ?: country)
            YRUserDataHelper.setAccount(account)
            // A delete_status of 1 skips storing the session
            if (successData.delete_status != 1) {
                val nowSeconds = (System.currentTimeMillis() / 1000).toInt()
                YRUserDataHelper.setToken(
                    successData.uid,
                    successData.api_token,
                    (nowSeconds + successData.expire_time).toLong(),
                    successData.refresh_token
                )
                YRUserDataHelper.setPassword(password)
            }
        }

        // True only when the server returned code 1000 with data.
        resUserInfo["isLoginSuccess"] = loginResult != null
        resUserInfo["loginData"] = ReflectionMapHelper.toMap(loginRes as Any)
        resUserInfo["error"] = loginRes.message.orEmpty()
        emit(resUserInfo)
    }
}

// ---- from YRUserRepositoryLoginAuthError
internal suspend fun FlowCollector<Map<String, Any?>>.emitLoginAuthError(error: Throwable) {
    // Failure map with result_code 122, loginData code -1 and the exception text; this differs
    // from emitLoginError's isLoginSuccess shape.
    val resUserInfo = mutableMapOf<String, Any?>()
    resUserInfo["result_code"] = 122
    resUserInfo["loginData"] = mapOf("code" to -1)
    resUserInfo["error"] = error.toString()
    emit(resUserInfo)
}

// ---- from YRUserRepositoryRegisterCollector
/*
 * 注册请求流回调
 */
suspend fun FlowCollector<Map<String, Any?>>.registerCollector(
    parameters: Map<String, Any?>
) {
    // 注册接口返回码
    val resultCode = 0

    // result_code starts at 0 and every later emit overwrites it.
    var resultMap = mutableMapOf<String, Any?>()
    resultMap["result_code"] = resultCode

    // 获取请求对象
    val account: String = DataFormatUtil.parseParamAsString(parameters, "account")
    val passwordByDecrypt: String = DataFormatUtil.parseParamAsString(parameters, "password")
    val country: String = DataFormatUtil.parseParamAsString(parameters, "country")
    val code: String = DataFormatUtil.parseParamAsString(parameters, "code")
    val app_version: String = DataFormatUtil.parseParamAsString(parameters, "app_version")
    // device_type is read as an Int, unlike the other fields, which are read as strings.
    val device_type: Int = DataFormatUtil.parseParamAsInt(parameters, "device_type")

    // 获取ServerBaseUrl
    val serverMap = YRUserRepository.getServerBaseUrl(account, country).first()
    // Stops with 121 when the lookup gives null, an empty map or only null values.
    if (serverMap.isNullOrEmpty() || serverMap.values.all { it == null }) {
        resultMap["result_code"] = 121 // 获取服务器BaseURL失败
        resultMap["error_msg"] = "获取服务器BaseURL失败"
        this.emit(resultMap)
        return
    }

    // The password is sent as its MD5 hash; the plain value is stored below only on success.
    val body = YRRegisterRequestBody(
        account,
        MD5Util.md5(passwordByDecrypt),
        country,
        code,
        app_version,
        device_type
    )
    // 发送请求
    val response: ApiResponse<YRLoginResult>? = YRUserRepository.userApi.register(
        body
    ).first()

    // 刷新结果
    val successMap = mutableMapOf<String, Any?>()
    successMap["resp_code"] = response?.code ?: 0
    // Server data fields are copied into result_data whether or not the request succeeded.
    response?.data?.let {
        successMap.putAll(ReflectionMapHelper.toMap(it))
    }

    // 注册结果
    val successData = response?.let {
        it.getSuccessData()
    }
    val successState = successData != null
    // 保存登录信息
    if (successData != null) {
        // Unlike login, registration stores the session without checking delete_status.
        val bean = successData
        val currentTime = System.currentTimeMillis()
        val timestamp = currentTime / 1000
        // The expiry in seconds is now plus expire_time; for example 1000 + 3600 gives 4600.
        val expireTimeStamp = timestamp.toInt() + bean.expire_time
        YRUserDataHelper.setToken(
            bean.uid,
            bean.api_token,
            expireTimeStamp.toLong(),
            bean.refresh_token
        )
        YRUserDataHelper.setCountry(bean.register_country ?: country)
        YRUserDataHelper.setAccount(account)
        YRUserDataHelper.setPassword(passwordByDecrypt)
    }

    // 注册成功，同步用户信息
    if (successState) {
        // The profile upload with push token runs only after a successful registration; its
        // callback is empty.
        YRUserRepository.uploadUserInfo { }
    }

    // 100 on success and 124 otherwise, with the server message (or an empty string) as error_msg.
    resultMap["result_code"] = if(successState) {
        100
    } else {
        124
    }
    resultMap["result_data"] = successMap
    resultMap["error_msg"] = response?.message ?: ""

    this.emit(resultMap)
}

// ---- from YRUserRepositoryRegisterCatcher
/*
 * 注册请求流异常回调
 */
suspend fun FlowCollector<Map<String, Any?>>.registerCatcher(
    throwable: Throwable
) {
    // Any exception becomes result_code 124, with the exception text as error_msg.
    val resultMap = mutableMapOf<String, Any?>()
    resultMap["result_code"] = 124
    resultMap["error_msg"] = throwable.toString()
    this.emit(resultMap)
}

// ---- from RegisterProtocolFlow
fun registerProtocolFlow(
    account: String,
    country: String,
    password: String,
    code: String
) = flow<Map<String, Any>> {
    // Begins as a failure, so an early return cannot report success.
    val resultMap = mutableMapOf<String, Any>()
    resultMap["isLoginSuccess"] = false
    var isLoginSuccess: Boolean

    // get serverBaseUrl
    val serverBaseUrlResult = YRUserRepository.getServerBaseUrl(account, country).first()
    // Same failure test as the other builders: null, empty or all values null.
    if (serverBaseUrlResult == null || serverBaseUrlResult.isEmpty() || serverBaseUrlResult.all { it.value == null }) {
        resultMap["isLoginSuccess"] = false
        resultMap["loginData"] = mapOf("code" to -1)
        resultMap["error"] = "获取服务器BaseURL失败"
        emit(resultMap)
        return@flow
    }

    // Built from four arguments only; registerCollector also passes app_version and device_type.
    val body = YRRegisterRequestBody(account, MD5Util.md5(password), country, code)
    val loginFlow = YRUserRepository.userApi.register(body)
    val loginResult = loginFlow.first()

    val loginData: YRLoginResult? = loginResult?.getSuccessData()

    isLoginSuccess = (loginData != null)
    if (loginData != null) {
        // DateUtils.SECOND_IN_MILLIS is 1000, so this is the same epoch-seconds value the other
        // builders compute.
        val currentSecond =
            System.currentTimeMillis().div(DateUtils.SECOND_IN_MILLIS).toInt()
        val tokenExpire = currentSecond + loginData.expire_time
        YRUserDataHelper.setToken(
            loginData.uid,
            loginData.api_token,
            tokenExpire.toLong(),
            loginData.refresh_token
        )
        YRUserDataHelper.setCountry(loginData.register_country ?: country)

        // store login account
        YRUserDataHelper.setAccount(account)

        // store login password
        YRUserDataHelper.setPassword(password)
    }

    if (isLoginSuccess) {
        // Starts the profile upload only after a successful registration; the result is ignored.
        YRUserRepository.uploadUserInfo {}
    }

    resultMap["isLoginSuccess"] = isLoginSuccess
    // loginData is the whole response object turned into a map, as in the Protocol login.
    resultMap["loginData"] = ReflectionMapHelper.toMap(loginResult as Any)
    resultMap["error"] = loginResult.message ?: ""

    // Exceptions from the lookup, the request or the storing steps all end in
    // emitRegisterProtocolFailure.
    emit(resultMap)
}.catch { emitRegisterProtocolFailure(it) }

// ---- from RegisterProtocolErrorHandler
internal suspend fun FlowCollector<Map<String, Any>>.emitRegisterProtocolFailure(e: Throwable) {
    // Protocol failure shape: isLoginSuccess false, loginData code -1 and the exception text as
    // error.
    val resultMap = mutableMapOf<String, Any>()
    resultMap["isLoginSuccess"] = false
    resultMap["loginData"] = mapOf("code" to -1)
    resultMap["error"] = e.toString()
    emit(resultMap)
}

// ---- from VerifyCodeToRegisterFlow
internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToRegisterFlow(
    params: Map<String, Any?>,
) {
    // Builds the reply in a local suspend function and emits it once; no server address lookup
    // comes first, unlike the send-code builders.
    suspend fun initiateRequest(): Map<String, Any?> {
        val resultData = mutableMapOf<String, Any?>()
        val account: String = DataFormatUtil.parseParamAsString(params, "account")
        val code: String = DataFormatUtil.parseParamAsString(params, "code")

        // request api
        val requestDto = YRVerifyCodeRequestBody(account = account, code = code)
        // first() throws on an empty flow, and verifyCodeToRegister's catch then answers 102.
        val response = YRUserRepository.userApi.verifyCodeToRegister(requestDto).first()

        val resultDataItem = mutableMapOf<String, Any?>()
        resultDataItem["resp_code"] = response?.code ?: 0
        resultData["result_data"] = resultDataItem

        // The comparison with true turns a null response into false.
        val isSuccess = response?.isSuccess() == true
        val resultCode = if (isSuccess) 100 else 102
        resultData["result_code"] = resultCode
        return resultData
    }
    this.emit(initiateRequest())
}

// ---- from VerifyCodeToRegisterError
internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToRegisterError(
    error: Throwable,
) {
    // The throwable is ignored; the answer is always a bare 102 without result_data.
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = 102
    this.emit(resultData)
}

// ---- from YRUserRepositorySendCodeToRegister
/**
 * 注册验证码发送实现
 * 
 * @param params 发送验证码参数
 * @receiver FlowCollector<Map<String, Any>> 结果收集器
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToRegister(params: Map<String, Any?>) {
    val result = mutableMapOf<String, Any>()
    val account = DataFormatUtil.parseParamAsString(params, "account")
    val country = DataFormatUtil.parseParamAsString(params, "country")

    // firstOrNull lets an empty lookup flow count as null, so it fails the check below.
    val baseUrl = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // 没有任何非空的服务器地址时视为获取失败
    if (baseUrl == null || baseUrl.isEmpty() || baseUrl.entries.all { it.value == null }) {
        result["result_code"] = 121
        result["error_msg"] = "获取服务器BaseURL失败"
        emit(result)
        return
    }

    val requestBody = YRSendCodeRequestBody(account, country)
    val baseResponse = YRUserRepository.userApi.sendCodeToRegister(requestBody).firstOrNull()
    
    // resp_code defaults to 0 when no response arrives.
    result["result_data"] = mutableMapOf<String, Any>("resp_code" to (baseResponse?.code ?: 0))
    // 100 only for server code 1000; a null response or any other code gives 102.
    result["result_code"] = if (baseResponse?.isSuccess() == true) {
        100
    } else {
        102
    }
    emit(result)
}

// ---- from YRUserRepositorySendCodeToRegisterFailure
/**
 * 注册验证码发送失败处理
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToRegisterFailure() {
    // A bare 102 with no result_data or error message.
    val result = mutableMapOf<String, Any>()
    result["result_code"] = 102
    emit(result)
}

// ---- from ResetFlow
fun resetFlow(params: Map<String, Any?>) = flow<Map<String, Any>> {
    // Reset makes no server address lookup and sends the MD5 of the new password together with the
    // code.
    val resultMap = mutableMapOf<String, Any>()

    val account = DataFormatUtil.parseParamAsString(params, "account")
    val password = DataFormatUtil.parseParamAsString(params, "password")
    val code = DataFormatUtil.parseParamAsString(params, "code")

    val md5Psw = MD5Util.md5(password)
    val resetData = YRLoginResetRequestBody(account, md5Psw, code)

    val resetFlow = YRUserRepository.userApi.reset(resetData)
    // first() throws on an empty flow, and the catch below answers 102.
    val resetResult = resetFlow.first()

    val result = mutableMapOf<String, Any>(
        "resp_code" to (resetResult?.code ?: 0)
    )

    resultMap["result_data"] = result
    // 100 only when the response exists and its code is 1000.
    resultMap["result_code"] = if (resetResult != null && resetResult.isSuccess()) 100 else 102

    emit(resultMap)
}.catch { emitResetFailure() }

// ---- from ResetErrorHandler
internal suspend fun FlowCollector<Map<String, Any>>.emitResetFailure() {
    // A bare 102; the exception is not reported.
    val resultMap = mutableMapOf<String, Any>()
    resultMap["result_code"] = 102
    emit(resultMap)
}

// ---- from YRUserRepositorySendCodeToReset
/**
 * 重置密码验证码发送实现
 * 
 * @param params 发送验证码参数
 * @receiver FlowCollector<Map<String, Any>> 结果收集器
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToReset(params: Map<String, Any?>) {
    val result = mutableMapOf<String, Any>()
    val account = DataFormatUtil.parseParamAsString(params, "account")
    val country = DataFormatUtil.parseParamAsString(params, "country")

    // Same address check as the register send-code: null, empty or all-null values give 121.
    val baseUrl = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // 没有任何非空的服务器地址时视为获取失败
    if (baseUrl == null || baseUrl.isEmpty() || baseUrl.entries.all { it.value == null }) {
        result["result_code"] = 121
        result["error_msg"] = "获取服务器BaseURL失败"
        emit(result)
        return
    }

    val requestBody = YRSendCodeRequestBody(account, country)
    val baseResponse = YRUserRepository.userApi.sendCodeToReset(requestBody).firstOrNull()
    
    result["result_data"] = mutableMapOf<String, Any>("resp_code" to (baseResponse?.code ?: 0))
    // 100 for server code 1000, otherwise 102.
    result["result_code"] = if (baseResponse?.isSuccess() == true) {
        100
    } else {
        102
    }
    emit(result)
}

// ---- from YRUserRepositorySendCodeToResetFailure
/**
 * 重置密码验证码发送失败处理
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToResetFailure() {
    // A bare 102 without result_data.
    val result = mutableMapOf<String, Any>()
    result["result_code"] = 102
    emit(result)
}

// ---- from VerifyCodeToResetFlow
internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToResetFlow(
    params: Map<String, Any?>,
) {
    // Mirrors verifyCodeToRegisterFlow but calls the reset verification endpoint.
    suspend fun initiateRequest(): Map<String, Any?> {
        val resultData = mutableMapOf<String, Any?>()
        val account: String = DataFormatUtil.parseParamAsString(params, "account")
        val code: String = DataFormatUtil.parseParamAsString(params, "code")

        // request api
        val requestDto = YRVerifyCodeRequestBody(account = account, code = code)
        val response = YRUserRepository.userApi.verifyCodeToReset(requestDto).first()

        val resultDataItem = mutableMapOf<String, Any?>()
        resultDataItem["resp_code"] = response?.code ?: 0
        resultData["result_data"] = resultDataItem

        // A null response compares unequal to true and gives 102.
        val isSuccess = response?.isSuccess() == true
        val resultCode = if (isSuccess) 100 else 102
        resultData["result_code"] = resultCode
        return resultData
    }
    this.emit(initiateRequest())
}

// ---- from VerifyCodeToResetError
internal suspend fun FlowCollector<Map<String, Any?>>.verifyCodeToResetError(
    error: Throwable,
) {
    // The throwable is ignored, and the answer is always 102.
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = 102
    this.emit(resultData)
}

// ---- from YRUserRepositorySendCodeToAuth
/**
 * 身份验证验证码发送实现
 * 
 * @param params 发送验证码参数
 * @receiver FlowCollector<Map<String, Any>> 结果收集器
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToAuth(params: Map<String, Any?>) {
    val result = mutableMapOf<String, Any>()
    val account = DataFormatUtil.parseParamAsString(params, "account")
    val country = DataFormatUtil.parseParamAsString(params, "country")

    // An empty lookup flow or a result with no non-null value gives 121 before the request.
    val baseUrl = YRUserRepository.getServerBaseUrl(account, country).firstOrNull()
    // 没有任何非空的服务器地址时视为获取失败
    if (baseUrl == null || baseUrl.isEmpty() || baseUrl.entries.all { it.value == null }) {
        result["result_code"] = 121
        result["error_msg"] = "获取服务器BaseURL失败"
        emit(result)
        return
    }

    val requestBody = YRSendCodeRequestBody(account, country)
    val baseResponse = YRUserRepository.userApi.sendCodeToAuth(requestBody).firstOrNull()
    
    result["result_data"] = mutableMapOf<String, Any>("resp_code" to (baseResponse?.code ?: 0))
    // 100 for server code 1000, otherwise 102.
    result["result_code"] = if (baseResponse?.isSuccess() == true) {
        100
    } else {
        102
    }
    emit(result)
}

// ---- from YRUserRepositorySendCodeToAuthFailure
/**
 * 身份验证验证码发送失败处理
 */
internal suspend fun FlowCollector<Map<String, Any>>.emitSendCodeToAuthFailure() {
    // A bare 102 without result_data.
    val result = mutableMapOf<String, Any>()
    result["result_code"] = 102
    emit(result)
}

// ---- from GetServerBaseUrlFlow
internal suspend fun FlowCollector<Map<String, Any?>?>.collectServerBaseUrl(account: String, country: String) {
    // An empty account gives null without sending a request, which makes every caller fail its
    // address check.
    if (account.isEmpty()) {
        emit(null)
        return
    }
    // Only a code-1000 reply with data is stored and emitted; every other reply falls through to
    // null.
    YRUserRepository.userApi.getServerBaseUrl(account = account, country = country).first()
        ?.getSuccessData<YRServerBaseUrlResult>()?.let { result ->
            val region = result.region.takeIf { !it.isNullOrEmpty() } ?: "us"
            // The URLs are stored before the result is emitted, so they are already in place when
            // a caller's first() returns.
            YRUserDataHelper.setServerUrls(
                webUrl = result.web,
                s3Url = result.s3,
                webUrl3 = result.web_v3,
                region = region,
                wsUrl = result.ws,
                dcUrl = result.dc,
                hdns = result.hdns,
                p2pUrl = result.p2p
            )
            // Emits the result object's fields as a map; callers only test whether some value in
            // it is non-null.
            emit(ReflectionMapHelper.toMap(result))
            return
        }
    // Reached for a null response, a non-1000 code or null data.
    emit(null)
}

// ---- from GetServerBaseUrlFallback
internal suspend fun FlowCollector<Map<String, Any?>?>.emitNullMap() {
    // Ensures the lookup still emits one value after an exception, so callers using first() get
    // null rather than an empty flow.
    emit(null)
}

// ---- from YRUserRepositoryRefreshTokenCollector
/*
 * 刷新Token请求流回调
 */
suspend fun FlowCollector<Boolean>.refreshTokenCollector(
    uid: String,
    refreshToken: String
) {
    val response: ApiResponse<YRRefreshTokenResult>? = YRUserRepository.userApi.refreshToken(
        uid,
        refreshToken
    ).first()
    // success follows the server code alone, so code 1000 with null data emits true while nothing
    // is stored.
    val success = response?.let {
        it.isSuccess()
    } ?: false

    // 保存新的Token信息
    val bean = response?.let {
        it.getSuccessData()
    }
    if (bean != null) {
        val currentTime = System.currentTimeMillis()
        val timestamp = currentTime / 1000

        // The new expiry in seconds is now plus expire_time, as in login.
        val expireTimeStamp = timestamp.toInt() + bean.expire_time
        YRUserDataHelper.setToken(
            YRCXSDK.getCountryCode(),
            bean.api_token,
            expireTimeStamp.toLong(),
            bean.refresh_token
        )
    }
    // 发送数据给链路下游
    this.emit(success)
}

// ---- from YRUserRepositoryRefreshTokenCatcher
/*
 * 刷新Token请求流异常回调
 */
suspend fun FlowCollector<Boolean>.refreshTokenCatcher(
    throwable: Throwable
) {
    // Any exception counts as a failed refresh.
    this.emit(false)
}

// ---- from RetryTuyaLoginFlow
fun retryTuyaLoginFlow(
    country: String,
    uid: String,
    password: String
) = flow<Map<String, Any?>> {
    // Two attempts: if the first attempt returns 123, a second one runs; if it returns 100, the
    // loop stops.
    var result: Map<String, Any?>? = null
    for (i in 2 downTo 1) {
        result = YRUserRepository.tuyaLogin(country, uid, password)
        // The reply is read as an Int; a missing result_code does not equal 100 and leads to
        // another attempt.
        val code = DataFormatUtil.parseParamAsInt(result, "result_code")
        if (code == 100) {
            break
        }
    }
    if (null == result) {
        result = emptyMap()
    }
    // Emits the last attempt's map whether or not it succeeded, so callers must check result_code
    // themselves.
    emit(result)
}.catch { emitRetryTuyaLoginFailure() }

// ---- from RetryTuyaLoginErrorHandler
internal suspend fun FlowCollector<Map<String, Any>>.emitRetryTuyaLoginFailure() {
    // Fixed 123 failure with a constant message; the exception itself is not passed on.
    val error = mutableMapOf<String, Any>()
    error["result_code"] = 123
    error["error_msg"] = "catch error"
    emit(error)
}

// ---- from InitUserDataFlow
internal suspend fun FlowCollector<Boolean>.collectInitUserData() {
    // Data migration runs first, so the steps after it read the moved values.
    UserCompatible.moveData()
    val userHelper = XUserHelper
    // A phone id is uploaded only when no phone code is stored yet.
    if (userHelper.getPhoneCode().isEmpty()) {
        userHelper.uploadPhoneId()
    }
    val dataHelper = YRUserDataHelper
    val sdk = YRCXSDK
    // Copies every SDK parameter into YRUserDataHelper; a null SDK timestamp is stored as 0.
    dataHelper.updateParams(
        phoneCode = sdk.getCountryCode(),
        clientKey = sdk.getClientKey(),
        identifier = sdk.getIdentifier(),
        productId = sdk.getProductId(),
        appSecret = sdk.getAppSecret(),
        sdkKey = sdk.sdkKey,
        platformToken = sdk.getPlatformToken(),
        baseUrl = sdk.getBaseUrl(),
        projectId = sdk.getProjectId(),
        timestamp = sdk.getTimestamp() ?: 0L,
        xuserRegionName = sdk.getRegionName()
    )
    UserCompatible.updateServerData()
    // An invalid refresh token for this client key logs the user out and waits 500 ms, and the
    // flow still emits true.
    if (!userHelper.checkRefreshTokenValid(YRCXSDK.getClientKey())) {
        userHelper.logout()
        delay(500)
    }
    emit(true)
}

// ---- from InitUserDataFallback
internal suspend fun FlowCollector<Boolean>.emitInitFailed() {
    emit(false)
}

// ---- from GetGlobalTimeFlow
internal suspend fun FlowCollector<Int>.collectGlobalTime() {
    val config = XUserConfigureManager
    // Local time shifted by the cached server offset
    var timestamp = (System.currentTimeMillis() / 1000).toInt() + config.getGapTime2()
    // Example: with local time 1000 s and a server time of 1030, the gap is stored as 30, so later
    // calls emit local + 30 without a request.
    if (!config.getGapTimeValid2()) {
        // If the request gives no success data, the estimate from local time plus the cached gap
        // is emitted unchanged.
        YRUserRepository.userApi.getGlobalTime().first()?.getSuccessData<YRGlobalTimeResult>()?.let {
            timestamp = it.time
            // The gap is taken against a fresh clock reading, and the flag stops later calls from
            // fetching again.
            config.setGapTime2(timestamp - (System.currentTimeMillis() / 1000).toInt())
            config.setGapTimeValid2(true)
        }
    }
    emit(timestamp)
}

// ---- from GetGlobalTimeFallback
internal suspend fun FlowCollector<Int>.emitFallbackTime() {
    // Same formula as the first estimate: local seconds plus the cached gap, which may be 0.
    val fallbackTime = (System.currentTimeMillis() / 1000).toInt() + XUserConfigureManager.getGapTime2()
    emit(fallbackTime)
}

// ---- from UpdateActiveMsgStatusFlow
internal suspend fun FlowCollector<Map<String, Any?>>.updateActiveMsgStatusFlow(
    msgId: String,
) {
    // The single message id is sent as the message_user_ids string.
    val requestDto = YRUpdateActiveMsgStatusRequestBody(
        message_user_ids = msgId
    )
    val response = YRUserRepository.userApi.updateActiveMsgStatus(requestDto).first()
    // isSuccess is null for a null response, and the next line treats that as failure.
    val isSuccess = response?.isSuccess()
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = if (isSuccess == true) 100 else 102

    this.emit(resultData)
}

// ---- from UpdateActiveMsgStatusError
internal suspend fun FlowCollector<Map<String, Any?>>.updateActiveMsgStatusError(
    error: Throwable,
) {
    // The throwable is ignored; any exception gives 102.
    val resultData = mutableMapOf<String, Any?>()
    resultData["result_code"] = 102
    this.emit(resultData)
}

// ---- from GetUserInfoResponseType
// Gson type token for the user info response map
class GetUserInfoResponseType : TypeToken<Map<String, Any>>()
