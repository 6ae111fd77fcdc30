/*
 * Exposes the user module's account operations to callers that pass a parameter map and get
 * answers through a YRMiddleServiceListener: configuration, login, two-step login, registration, a
 * uid-based login, logout, session saving and a few named actions. Each call reads its inputs with
 * the DataFormatUtil parsers and replies at once when required values are empty. Otherwise it
 * hands the work to YRUserRepository and collects the returned flow in GlobalScope, forwarding
 * each emitted value to the listener. Validation failures are still wrapped in okResponse, so
 * callers must read the "isLoginSuccess" and "error" fields rather than the response status.
 * initApplication must run before any call that reads application.
 */
package com.braderix.xuser.controller

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil.parseParamAsBoolean
import com.mivizo.base.utils.DataFormatUtil.parseParamAsInt
import com.mivizo.base.utils.DataFormatUtil.parseParamAsLong
import com.mivizo.base.utils.DataFormatUtil.parseParamAsMap
import com.mivizo.base.utils.DataFormatUtil.parseParamAsString
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserEventTrackHelper
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.utils.YRUserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

object XUserController {

    /**
     * Throws UninitializedPropertyAccessException until initApplication has received a non-null
     * Application. login and loginAuth reach this getter whenever no stored country code exists.
     */
    val application: Application
        get() = yRXUserApplication ?: kotlin.run {
            throw UninitializedPropertyAccessException("yRXUserApplication")
        }
    private var yRXUserApplication: Application? = null

    // A null application leaves the current one in place
    fun initApplication(application: Application?) {
        if (application != null) {
            yRXUserApplication = application
        }
    }

    /**
     * Lifecycle registration runs on every call. With "release" true, the error receiver and
     * connect-state listener are removed and the listener gets no reply. Otherwise both are
     * registered and the listener gets okResponse(true).
     */
    fun configure(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        AppLifeRegister.registerLifeCycle()
        val release = parseParamAsBoolean(params, "release")
        if (release) {
            XUserLoginErrorController.unregisterApiErrorReceiver()
            XUserLoginErrorController.removeConnectStateListener()
        } else {
            XUserLoginErrorController.registerApiErrorReceiver()
            XUserLoginErrorController.addConnectStateListener()
            reply(listener, YRMiddleService.okResponse(true))
        }
    }

    /**
     * With a null listener the response is dropped without notice.
     */
    fun reply(listener: YRMiddleServiceListener?, response: YRMiddleServiceResponse<*>) {
        listener?.onCall(response)
    }

    fun isLoggedIn(): Boolean = XUserHelper.isLoginReady()

    fun replyLoginState(listener: YRMiddleServiceListener?) {
        val isLoggedIn = XUserHelper.isLoginReady()
        reply(listener, YRMiddleService.okResponse(isLoggedIn))
    }

    fun login(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val account = parseParamAsString(params, "account")
        val password = parseParamAsString(params, "password")
        val originCcc = XUserHelper.getCountryCode()
        // An empty stored country code falls back to the default obtained from the application,
        // which requires initApplication to have run.
        val ccc = if (originCcc.isEmpty()) CountryUtil.getDefaultCountryCode(application) else originCcc
        // The country code is checked as well, because the fallback may still yield an empty
        // string.
        if (account.isEmpty() || password.isEmpty() || ccc.isEmpty()) {
            val errorMap = mapOf(
                "isLoginSuccess" to false,
                "loginData" to mapOf(
                    "code" to -1
                ),
                "error" to "account, password or country is empty")
            reply(listener, YRMiddleService.okResponse(errorMap))
            return
        }

        // The job is not tied to any caller lifecycle. flowOn moves only the upstream repository
        // flow to IO, while collect and reply run on the launch's dispatcher. Each emitted map
        // produces one reply, so a flow that emits several times calls the listener several times.
        GlobalScope.launch {
            YRUserRepository.loginProtocol(account, password, ccc).flowOn(Dispatchers.IO).collect { map ->
                reply(listener, YRMiddleService.okResponse(map))
            }
        }
    }

    fun loginAuth(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val account = parseParamAsString(params, "account")
        val password = parseParamAsString(params, "password")
        val code = parseParamAsString(params, "code")
        val originCcc = XUserHelper.getCountryCode()
        val ccc = if (originCcc.isEmpty()) CountryUtil.getDefaultCountryCode(application) else originCcc
        // Unlike login, the country code is not checked here, so an empty fallback value still
        // reaches loginAuthProtocol.
        if (account.isEmpty() || password.isEmpty() || code.isEmpty()) {
            val errorMap = mapOf(
                "isLoginSuccess" to false,
                "loginData" to mapOf(
                    "code" to -1
                ),
                "error" to "account or password or code is empty")
            reply(listener, YRMiddleService.okResponse(errorMap))
            return
        }

        GlobalScope.launch {
            YRUserRepository.loginAuthProtocol(account, password, code, ccc).flowOn(Dispatchers.IO).collect { map ->
                reply(listener, YRMiddleService.okResponse(map))
            }
        }
    }

    /**
     * params is not read, and the reply is true whatever the logout did.
     */
    fun logout(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        XUserHelper.logout()
        reply(listener, YRMiddleService.okResponse(true))
    }

    fun dispatchAction(parameters: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val action = parseParamAsString(parameters, "action")
        val data = parseParamAsMap(parameters, "data")
        // Any action other than the three below gets errorParametersResponse instead of an ok
        // response.
        when (action) {
            "checkUserInfoUploading" -> {
                YRUserRepository.uploadUserInfo { success ->
                    replyOk(listener, success)
                }
            }

            "updateHistoryAccount" -> {
                val account = parseParamAsString(data, "account")
                val password = parseParamAsString(data, "password")
                // The account is saved even when it is empty. The reply only reports whether the
                // account was non-empty.
                XUserConfigureManager.saveHistoryAccount(account, password)
                reply(listener, YRMiddleService.okResponse(account.isNotEmpty()))
            }

            "convertP2PToken" -> {
                val token = parseParamAsString(data, "token")
                val tokenId = YRUserUtil.extractTokenId(token)
                // The reply carries whatever extractTokenId returned for the token, unchecked.
                reply(listener, YRMiddleService.okResponse(tokenId))
            }

            else -> {
                reply(listener, YRMiddleService.errorParametersResponse("unknown action"))
            }
        }
    }

    private fun replyOk(listener: YRMiddleServiceListener?, success: Boolean) {
        reply(listener, YRMiddleService.okResponse(success))
    }

    /**
     * Receives and discards the upload result in saveLoginData, so the reply there does not depend
     * on the upload.
     */
    private fun ignoreResult(result: Boolean) {}

    fun register(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val xecUserName = parseParamAsString(params, "account")
        val password = parseParamAsString(params, "password")
        val captcha = parseParamAsString(params, "code")
        // Registration takes the country from params rather than from the stored code. Its error
        // map sets "loginData" to null, where the login paths use a map with code -1.
        val ccc = parseParamAsString(params, "country")
        if (xecUserName.isEmpty() || password.isEmpty() || captcha.isEmpty() || ccc.isEmpty()) {
            val errorMap = mapOf(
                "isLoginSuccess" to false,
                "loginData" to null,
                "error" to "account, password, code, country is empty"
            )
            reply(listener, YRMiddleService.okResponse(errorMap))
            return
        }

        GlobalScope.launch {
            YRUserRepository.registerProtocol(xecUserName, password, ccc, captcha).flowOn(Dispatchers.IO).collect { result ->
                reply(listener, YRMiddleService.okResponse(result))
            }
        }
    }

    fun tuyaLogin(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val uid = parseParamAsString(params, "uid")
        val password = parseParamAsString(params, "password")
        val ccc = parseParamAsString(params, "country")
        if (uid.isEmpty() || password.isEmpty() || ccc.isEmpty()) {
            val errorMap = mapOf(
                "isLoginSuccess" to false,
                "loginData" to mapOf(
                    "code" to -1
                ),
                "error" to "uid, password or country is empty")
            reply(listener, YRMiddleService.okResponse(errorMap))
            return
        }

        GlobalScope.launch {
            YRUserRepository.retryTuyaLogin(ccc, uid, password).flowOn(Dispatchers.IO).collect { result ->
                val success = parseParamAsInt(result, "result_code") == 100
                val error = parseParamAsString(result, "error_msg")
                if (success) {
                    // On success, the tracking listener and helper init run before the reply, so
                    // the caller hears of success only after both have run.
                    XUserEventTrackHelper.registerParamsListener()
                    XUserHelper.init()
                }
                val callbackMap = mapOf(
                    "isLoginSuccess" to success,
                    "loginData" to null,
                    "error" to error
                )
                reply(listener, YRMiddleService.okResponse(callbackMap))
            }
        }
    }

    fun saveLoginData(params: Map<String, Any?>, listener: YRMiddleServiceListener?) {
        val loginData = parseParamAsMap(params, "loginData")
        // A missing or empty "loginData" map is answered with false and nothing is stored.
        if (loginData.isEmpty()) {
            reply(listener, YRMiddleService.okResponse(false))
            return
        }

        val uid = parseParamAsString(loginData, "uid")
        val token = parseParamAsString(loginData, "api_token")
        val refreshToken = parseParamAsString(loginData, "refresh_token")
        val apiExpireTime = parseParamAsLong(loginData, "expire_time")
        // expire_time is taken as seconds from now. For example, a clock at 1,000,000 seconds and
        // an expire_time of 7200 give an expireTime of 1,007,200.
        val expireTime = (System.currentTimeMillis() / 1000).toInt() + apiExpireTime
        // This check runs after parsing, so an empty uid, token or refresh token returns false
        // before any state is written.
        if (uid.isEmpty() || token.isEmpty() || refreshToken.isEmpty()) {
            reply(listener, YRMiddleService.okResponse(false))
            return
        }

        // The token is stored before the upload, the listener registration and the helper init
        // run. The final reply is true whatever the upload outcome, since that result is
        // discarded.
        YRUserDataHelper.setToken(uid, token, expireTime, refreshToken)
        YRUserRepository.uploadUserInfo { ignoreResult(it) }
        XUserEventTrackHelper.registerParamsListener()
        XUserHelper.init()
        reply(listener, YRMiddleService.okResponse(true))
    }

}
