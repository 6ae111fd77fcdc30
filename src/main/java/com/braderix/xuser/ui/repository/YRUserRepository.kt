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
import com.braderix.yrapputil.web.WebApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object YRUserRepository {
    private val TAG = YRUserRepository::class.java.simpleName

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
                        Pair("uid", uid), Pair("passwd", password))
                ) { response ->
                    continuation.resume(
                        mapOf<String, Any?>(
                            Pair("result_code", response.code),
                            Pair("result", response.responsed)
                        )
                    )
                }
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
    fun login(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            // firstOrNull gives null for an empty flow, which is converted the same way as a
            // failure.
            val response = userApi.login(params).firstOrNull()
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
            // The argument order here (account, country, password) differs from this function's
            // parameter order.
            val response = userApi.loginProtocol(account, country, password).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun loginAuth(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.loginAuth(params).firstOrNull()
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
            // The call receives account, country, authCode, password in that order, not in this
            // function's parameter order.
            val response = userApi.loginAuthProtocol(account, country, authCode, password).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    fun register(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.register(params).firstOrNull()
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
            // The call receives account, country, password, code in that order.
            val response = userApi.registerProtocol(account, country, password, code).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }


    //endregion

    //region -----------验证注册邮箱验证码
    fun verifyCodeToRegister(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.verifyCodeToRegister(params).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------重发验证码

    fun sendCodeToRegister(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToRegister(params).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------重置密码

    fun reset(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.reset(params).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }

    //endregion

    //region -----------发送重置密码邮箱验证码

    fun sendCodeToReset(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToReset(params).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------验证
    fun verifyCodeToReset(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.verifyCodeToReset(params).firstOrNull()
            emit(covertApiResponseMap(response))
        }.catch {
            emit(covertApiResponseMap(null))
        }
    //endregion

    //region -----------发送安全验证码
    fun sendCodeToAuth(params: Map<String, Any>): Flow<Map<String, Any?>> =
        flow {
            val response = userApi.sendCodeToAuth(params).firstOrNull()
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
            emit(response != null && isSuccess(response))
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
        val response = userApi.initUserData().firstOrNull()
        emit(response != null && isSuccess(response))
    }.catch {
        emit(false)
    }
    //endregion

    //region -----------注销账号取消删除账号
    fun cancelAccountDeleting(): Flow<Map<String, Any>> =
        flow {
            val response = userApi.cancelAccountDeleting().firstOrNull()
            val success = if (response != null) isSuccess(response) else false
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
        val response = userApi.updateActiveMsgStatus(msgId).firstOrNull()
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
                        XUserHelper.buildPushParams(pushToken)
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
    private fun covertApiResponseMap(apiResponse: ApiResponse<Any?>?): Map<String, Any?> {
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
