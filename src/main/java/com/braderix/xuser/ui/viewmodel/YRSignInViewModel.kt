/*
 * Handles sign-in and verification-code requests for a view. Each public method builds a parameter
 * map, collects a repository flow on the IO dispatcher and passes every emitted result map to the
 * caller's callback. A result_code of 100 counts as success. After a successful sign-in,
 * delete_status picks the path: when it is 1 the caller gets a continuation that stores the tokens
 * and password once invoked with true; otherwise a Tuya login runs at once and its flagged result
 * goes to the caller. Cancelling a pending account deletion leads into that same Tuya login.
 */
package com.braderix.xuser.ui.viewmodel

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.PhoneUtil
import com.mivizo.base.utils.YRActivityManager
import com.braderix.xuser.ui.helper.XUserEventTrackHelper
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.helper.YRUserDataHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.utils.YRUserUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRSignInViewModel : ViewModel() {

    private val tag: String = YRSignInViewModel::class.java.simpleName

    /**
     * Sends the account, password, country and device brand to the login endpoint. The callback
     * runs once per emitted result. Its second argument is non-null only on the delete_status 1
     * path, and the caller must invoke it with true for the credentials to be stored; false makes
     * it return without doing anything.
     */
    fun signIn(
        account: String,
        password: String,
        country: String,
        callback: (resultMap: Map<String, Any?>, autoTuyaLoginCallback: ((Boolean) -> Unit)?) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["password"] = password
            params["country"] = country
            params["extra"] = mapOf("phone_brand" to Build.BRAND)
            // flowOn moves only the upstream request onto IO. This collect block, and so every
            // callback, runs in viewModelScope's context, which is the main thread.
            YRUserRepository.login(params).flowOn(Dispatchers.IO).collect { resultMap ->
                val resultCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
                val resultData = DataFormatUtil.parseParamAsMap(resultMap, "result_data")
                if (resultCode == 100) {
                    val deleteStatus = DataFormatUtil.parseParamAsInt(resultData, "delete_status")
                    val uid = DataFormatUtil.parseParamAsString(resultData, "uid")
                    val registerCountry =
                        DataFormatUtil.parseParamAsString(resultData, "register_country")
                    // Derived from the server's uid together with the plain password the user
                    // typed, not from anything the server returned as a password.
                    val tuyaPassword = YRUserUtil.getTuyaPassword(uid, password)
                    // Any status other than 1 skips token storage here and goes straight to the
                    // Tuya login, whose result reaches the caller with a null continuation.
                    if (deleteStatus == 1) {
                        callback.invoke(resultMap) {
                            handleLoginSuccess(resultData, password, it)
                        }
                    } else {
                        tuyaLogin(
                            registerCountry,
                            uid,
                            tuyaPassword,
                            callback = { tuyaResultMap ->
                                notifyTuyaResult(callback, tuyaResultMap)
                            })
                    }
                } else {
                    // Failure codes pass the raw server map through unchanged, with no
                    // continuation.
                    callback.invoke(resultMap, null)
                }
            }
        }
    }

    /**
     * Follows the same result handling as signIn, for a login confirmed by a verification code,
     * and also reports the phone model and name.
     */
    fun signInAuth(
        account: String,
        password: String,
        country: String,
        code: String,
        callback: (resultMap: Map<String, Any?>, autoTuyaLoginCallback: ((Boolean) -> Unit)?) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["password"] = password
            params["country"] = country
            params["code"] = code
            params["extra"] = mapOf(
                "phone_brand" to Build.BRAND,
                "phone_model" to Build.MODEL,
                "phone_name" to ((YRActivityManager.application?.let {
                    PhoneUtil.getPhoneName(it)
                } ?: "").takeIf { it.isNotEmpty() } ?: Build.MODEL)
            )
            YRUserRepository.loginAuth(params).flowOn(Dispatchers.IO).collect { resultMap ->
                val resultCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
                val resultData = DataFormatUtil.parseParamAsMap(resultMap, "result_data")
                if (resultCode == 100) {
                    val deleteStatus = DataFormatUtil.parseParamAsInt(resultData, "delete_status")
                    val uid = DataFormatUtil.parseParamAsString(resultData, "uid")
                    val registerCountry =
                        DataFormatUtil.parseParamAsString(resultData, "register_country")
                    val tuyaPassword = YRUserUtil.getTuyaPassword(uid, password)
                    if (deleteStatus == 1) {
                        callback.invoke(resultMap) {
                            handleLoginSuccess(resultData, password, it)
                        }
                    } else {
                        tuyaLogin(
                            registerCountry,
                            uid,
                            tuyaPassword,
                            callback = { tuyaResultMap ->
                                notifyTuyaResult(callback, tuyaResultMap)
                            })
                    }
                } else {
                    callback.invoke(resultMap, null)
                }
            }
        }
    }

    /**
     * Runs only when the caller invokes the continuation from signIn or signInAuth. Every field is
     * read again from the same resultData the sign-in received.
     */
    private fun handleLoginSuccess(
        resultData: Map<String, Any?>?,
        password: String,
        success: Boolean
    ) {
        if (!success) {
            return
        }
        val uid = DataFormatUtil.parseParamAsString(resultData, "uid")
        val apiToken = DataFormatUtil.parseParamAsString(resultData, "api_token")
        val refreshToken = DataFormatUtil.parseParamAsString(resultData, "refresh_token")
        // expire_time is treated as seconds from now: at 1,700,000,000 seconds with expire_time
        // 7200, the stored value is 1,700,007,200. Adding the Int to the Long gives a Long.
        val expireTime = (System.currentTimeMillis() / 1000).toInt() +
                DataFormatUtil.parseParamAsLong(resultData, "expire_time")
        // The token and password are saved before uploadUserInfo is called, so the upload runs
        // after the new credentials are in place.
        YRUserDataHelper.apply {
            setToken(uid, apiToken, expireTime, refreshToken)
            setPassword(password)
        }
        YRUserRepository.uploadUserInfo { data -> onUserInfoUploaded(data) }
    }

    private fun onUserInfoUploaded(success: Boolean) {

    }

    /**
     * Always passes a null continuation, because the Tuya path leaves the caller nothing further
     * to confirm.
     */
    private fun notifyTuyaResult(
        callback: (resultMap: Map<String, Any?>, autoTuyaLoginCallback: ((Boolean) -> Unit)?) -> Unit,
        tuyaResultMap: Map<String, Any?>
    ) {
        callback.invoke(tuyaResultMap, null)
    }

    /**
     * Wraps retryTuyaLogin. On code 100 it registers the event-tracking parameter listener and
     * initialises XUserHelper before reporting. Failures are still reported, with the same flag
     * added.
     */
    fun tuyaLogin(
        country: String,
        uid: String,
        password: String,
        callback: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            YRUserRepository.retryTuyaLogin(
                country,
                uid,
                password
            ).flowOn(Dispatchers.IO).collect { resultMap ->
                val resultCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
                if (resultCode == 100) {
                    XUserEventTrackHelper.registerParamsListener()
                    XUserHelper.init()
                }
                // The flag is set first and the server map is copied over it, so a server key
                // named isTuyaLogin would replace the true value.
                val map = mutableMapOf<String, Any?>()
                map["isTuyaLogin"] = true
                map.putAll(resultMap)
                callback.invoke(map)
            }
        }
    }

    /**
     * Forwards each result map exactly as received, with no check of result_code.
     */
    fun sendCodeToRegister(
        account: String,
        country: String,
        callback: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["country"] = country
            YRUserRepository.sendCodeToRegister(params).flowOn(Dispatchers.IO).collect { resultMap ->
                callback.invoke(resultMap)
            }
        }
    }

    /**
     * Same pass-through as sendCodeToRegister, sent to the authentication-code endpoint.
     */
    fun sendCodeToAuth(
        account: String,
        country: String,
        callback: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["country"] = country
            YRUserRepository.sendCodeToAuth(params).flowOn(Dispatchers.IO).collect { resultMap ->
                callback.invoke(resultMap)
            }
        }
    }

    /**
     * cancelAccountDeleting takes no arguments. uid, tuyaPassword and country are used only for
     * the follow-up Tuya login.
     */
    fun cancelDeletingAccount(
        uid: String,
        tuyaPassword: String,
        country: String,
        callback: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            YRUserRepository.cancelAccountDeleting().flowOn(Dispatchers.IO).collect { resultMap ->
                val resultCode = DataFormatUtil.parseParamAsInt(resultMap, "result_code")
                // On success the callback receives the Tuya result flagged with isTuyaLogin. On
                // failure it receives the raw map without the flag, which lets callers tell the
                // two outcomes apart.
                if (resultCode == 100) {
                    tuyaLogin(country, uid, tuyaPassword, callback = {
                        callback.invoke(it)
                    })
                } else {
                    callback.invoke(resultMap)
                }
            }
        }
    }

}
