package com.braderix.xuser.ui.repository

import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.ReflectionMapHelper
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.business.apisdk.client.bean.ApiResponse
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.google.gson.reflect.TypeToken
import com.braderix.util.LogManger
import com.braderix.xuser.ui.helper.MsgPushHelper
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.bean.YRLoginAuthRequestBody
import com.braderix.xuser.ui.repository.bean.YRLoginRequestBody
import com.braderix.xuser.ui.repository.bean.YRRegisterRequestBody
import com.braderix.xuser.ui.repository.bean.YRUpdateActiveMsgStatusRequestBody
import com.braderix.yrapputil.web.WebApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object YRUserRepository {
    val TAG = YRUserRepository::class.java.simpleName

    // API服务实例
    private lateinit var userApi: YRUserApiInterface

    /**
     * If getService throws, the exception is only logged and userApi stays unset. Every later
     * access then throws UninitializedPropertyAccessException, which the flow builders below turn
     * into their failure value through catch.
     */
    init {
        try {
            userApi = ApiManager.getService(YRUserApiInterface::class.java)
        } catch (e: Exception) {
            // 处理ApiManager初始化失败的情况
            XLogHelper.d(TAG, "-->> init exception \n ${e.stackTraceToString()}")
        }
    }
    //region -----------登录相关

    suspend fun tuyaLogin(country: String, uid: String, password: String): Map<String, Any?> =
        suspendCoroutine { continuation ->
            try {
                // requestAsync reports through a callback, and suspendCoroutine bridges that
                // callback to the suspend call. The continuation must be resumed exactly once. A
                // second resume, or one after the catch below has already resumed, throws
                // IllegalStateException.
                YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/login",
                    mutableMapOf<String, Any?>(Pair("countryCode", country),
                        Pair("uid", uid), Pair("passwd", password)),
                    TuyaLoginListener(continuation)
                )
            } catch (e: Exception) {
                // Only exceptions thrown while the request is being issued are caught here. The
                // failure map uses result_code 123 and error_msg instead of the result key the
                // success path returns.
                e.printStackTrace()
                continuation.resume(
                    mutableMapOf<String, Any?>(
                        Pair("result_code", 123),
                        Pair("error_msg", "error exception")
                    )
                )
            }
        }

    /**
     * Every remote call in this object follows the same pattern. Only the first emission of the
     * API flow is used, and any exception, including an unset userApi, becomes
     * covertApiResponseMap(null), so collectors always get exactly one map.
     */
    fun login(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            // firstOrNull gives null for an empty flow, which is converted the same way as a
            // failure.
            val response = userApi.login(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun loginProtocol(
        account: String,
        password: String,
        country: String
    ): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.login(YRLoginRequestBody(account = account, password = password, country = country)).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun loginAuth(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.loginAuth(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun loginAuthProtocol(
        account: String,
        password: String,
        authCode: String,
        country: String
    ): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.loginAuth(YRLoginAuthRequestBody(account = account, code = authCode, country = country)).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun register(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.register(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun registerProtocol(
        account: String,
        password: String,
        country: String,
        code: String,
    ): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.register(YRRegisterRequestBody(account = account, password = password, country = country, code = code)).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }


    //endregion

    //region -----------验证注册邮箱验证码
    fun verifyCodeToRegister(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.verifyCodeToRegister(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------重发验证码

    fun sendCodeToRegister(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToRegister(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------重置密码

    fun reset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.reset(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    //endregion

    //region -----------发送重置密码邮箱验证码

    fun sendCodeToReset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToReset(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------验证
    fun verifyCodeToReset(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.verifyCodeToReset(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------发送安全验证码
    fun sendCodeToAuth(params: Map<String, Any?>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToAuth(params.toBody()).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------获取区域域名
    fun getServerBaseUrl(account: String, country: String): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.getServerBaseUrl(account, country).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------刷新Token
    fun refreshToken(uid: String, refreshToken: String): Flow<Boolean> =
        flow {
            val response = userApi.refreshToken(uid, refreshToken).firstOrNull()
            // Emits true only for a non-null response that isSuccess accepts. Empty flows and
            // exceptions both give false.
            emit(response != null && response.isSuccess())
        }.catch {
            emit(false)
        }
    //endregion

    //region -----------重试涂鸦登录
    fun retryTuyaLogin(country: String, uid: String, password: String
    ): Flow<Map<String, Any?>> =
        flow {
            // tuyaLogin suspends until the middle-service callback resumes it. If that callback
            // never runs, this flow never emits.
            emit(tuyaLogin(country, uid, password))
        }.catch {
            emit(
                mapOf<String, Any?>(
                    Pair("result_code", 123),
                    Pair("error_msg", "error exception")
                )
            )
        }
    //endregion

    fun test() {
        // 访问userApi，未初始化时抛出异常
        userApi
    }

    //region -----------初始化接口
    fun initUserData(): Flow<Boolean> = flow {
        collectInitUserData()
    }.catch {
        emit(false)
    }
    //endregion

    //region -----------注销账号取消删除账号
    fun cancelAccountDeleting(): Flow<Map<String, Any>> =
        flow {
            val response = userApi.cancelAccountDeleting().firstOrNull()
            val success = if (response != null) response.isSuccess() else false
            // Maps the outcome onto result_code 100 for success and 102 for failure. An exception
            // also gives 102.
            emit(mapOf("result_code" to if (success) 100 else 102))
        }.catch {
            emit(mapOf("result_code" to 102))
        }
    //endregion

    //region -----------获取全局时间
    fun getGlobalTime(): Flow<Int> = flow {
        val response = userApi.getGlobalTime().firstOrNull()
        // units may come back as a numeric string or a Double, so it is parsed through Double and
        // truncated. For example "12.9" becomes 12. A missing or unparsable value gives 0.
        val units =
            (covertApiResponseMap(response)["units"]?.toString() // 根据业务逻辑获取units
                ?.toDoubleOrNull() ?: 0.0).toInt()
        emit(units)
    }.catch {
        emit(0)
    }
    //endregion

    //region -----------消息标记已读
    fun updateActiveMsgStatus(msgId: String): Flow<Map<String, Any?>> = flow {
        val response = userApi.updateActiveMsgStatus(YRUpdateActiveMsgStatusRequestBody(msgId)).firstOrNull()
        emit(covertApiResponseMap(response))
    }.catch {
        emit(covertApiResponseMap(null))
    }
    //endregion

    /**
     * 更新用户昵称
     */
    fun updateNickName(nickName: String){
        // The result is only logged. Callers get no success or failure signal from this function.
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
                            // responsed is re-serialized through toString and parsed as a JSON
                            // map. A non-JSON string throws and is caught below.
                            var userInfoResponseMap = JsonConvertUtil.convertData<Map<String,Any?>>(userInfoResponse.toString(), object : TypeToken<Map<String, Any?>>() {})
                            // There are two status layers: the transport httpCode must be 200, and
                            // then the nested data.code must be 1000.
                            val httpCode = DataFormatUtil.parseParamAsDouble(userInfoResponseMap, "httpCode").toInt()
                            if (httpCode == 200) {
                                val data = DataFormatUtil.parseParamAsMap(userInfoResponseMap, "data")
                                val code = DataFormatUtil.parseDouble(data["code"]).toInt()
                                if (code == 1000) {
                                    // This cast throws if parseParamAsMap returns a read-only map
                                    // type. The exception is caught by the surrounding try.
                                    val businesData = DataFormatUtil.parseParamAsMap(data, "data") as MutableMap<String, Any>
                                    val isDebug = DataFormatUtil.parseParamAsDouble(businesData, "isdebug").toInt()
                                    val cloudType = DataFormatUtil.parseParamAsDouble(businesData, "cloud_type").toInt()
                                    val freeCloudDay = DataFormatUtil.parseParamAsDouble(businesData, "free_cloud_day").toInt()
                                    val freeCloudStatus = DataFormatUtil.parseParamAsDouble(businesData, "free_cloud_status").toInt()
                                    // isdebug is treated as a flag where only 1 means true.
                                    YRUserDataHelper.updateDebug(isDebug == 1, cloudType, freeCloudDay, freeCloudStatus)
                                }
                            }
                        }catch (e:Exception){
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
        // The request is sent only after the push token arrives, so the upload happens
        // asynchronously and later than this function returns.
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
                // Success requires both the middle-service code and the business code in the
                // response data to be 1000.
                callback?.invoke(resultCallBack.code == 1000 && code == 1000)
            }
        }
        // This runs immediately, without waiting for the push-token upload above. The two requests
        // can finish in either order.
        getUserInfo()
    }

    /**
     * 上报用户信息到服务器
     */
    fun uploadUserInfo(requestParams :Map<String,Any?>,callback: ((isSuccess: Boolean) -> Unit)?) {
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
                // Same rule as the other overload: both codes must be 1000. The request map is
                // passed through unchanged.
                callback?.invoke(resultCallBack.code == 1000 && code == 1000)
            }
    }

    /**
     * Flattens a response into one map: "code" first, then every field of data, then "message". If
     * data has its own "code" key it is overwritten by the response code, and a "message" field in
     * data is overwritten by the response message. A null response gives a map with "code" and
     * "message" both null.
     */
    /** The body of type T filled from [params], whose keys are the body's field names. */
    private inline fun <reified T : Any> Map<String, Any?>.toBody(): T =
        JsonConvertUtil.convertData(JsonConvertUtil.convertToJson(this), T::class.java) ?: T::class.java.newInstance()

    private fun covertApiResponseMap(apiResponse: ApiResponse<*>?): Map<String, Any?> {
        val map = mutableMapOf<String, Any?>()
        map["code"] = apiResponse?.code
        // Null data adds no keys, so callers see only "code" and "message".
        apiResponse?.data?.let { data ->
            map.putAll(ReflectionMapHelper.toMap(data))
        }

        map["message"] = apiResponse?.message
        return map
    }
}

/**
 * Keys for request and result maps; changing a string changes what the other side must read.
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
const val YR_API_KEY_PARAM_ERROR_MSG: String = "error_msg"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_RESULT_CODE: String = "result_code"
const val YR_API_KEY_PARAM_MESSAGE: String = "message"
const val YR_API_KEY_PARAM_RESULT_DATA: String = "result_data"

/**
 * User Defined Param
 */
const val YR_API_KEY_PARAM_LOGIN_DATA: String = "loginData"
const val YR_API_KEY_PARAM_LOGIN_IS_LOGIN_SUCCESS: String = "isLoginSuccess"


/**
 * Result codes reported to callers; only 100 means success, and 102 is the generic failure.
 */
const val YR_RESULT_CODE_SUCCESS: Int = 100

const val YR_RESULT_CODE_FAIL: Int = 102

const val YR_RESULT_CODE_SERVER_BASE_URL_INVALID: Int = 121
const val YR_RESULT_CODE_LOGIN_EXCEPTION: Int = 122
const val YR_RESULT_CODE_TUYA_LOGIN_FAIL: Int = 123
const val YR_RESULT_CODE_REGISTER_EXCEPTION: Int = 124



/**
 * Unlike the positive result codes, this one is negative.
 */
const val YR_RESULT_CODE_LOGIN_EXCEPTION_ERROR: Int = -1

/**
 * Returns data only when the response passes isSuccess, so a failed call yields null even if the
 * server filled data; null can also mean a success with no data.
 */
fun <T> ApiResponse<T>.getSuccessData(): T? {
    return if(isSuccess()) data else null
}

/**
 * Success here is only the server code 1000, which is a different scale from the YR_RESULT_CODE
 * values such as 100 and 102.
 */
fun <T> ApiResponse<T>.isSuccess(): Boolean {
    return this.code == 1000
}
