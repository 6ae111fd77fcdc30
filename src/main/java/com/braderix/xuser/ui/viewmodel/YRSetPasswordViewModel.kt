/*
 * Sends registration and password-reset requests from the repository in viewModelScope and passes
 * each result map to a caller callback. A registration with result_code 100 goes on to tuyaLogin,
 * using uid and register_country from result_data. tuyaLogin runs two helpers on code 100, then
 * hands every emission to the callback with an isTuyaLogin flag.
 */
package com.braderix.xuser.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.DataFormatUtil
import com.braderix.xuser.ui.helper.XUserEventTrackHelper
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import com.braderix.xuser.utils.YRUserUtil
import com.braderix.yrapputil.AppUtilManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * 登录&注册页面输入密码
 */
class YRSetPasswordViewModel : ViewModel() {

    /**
     * 注册
     */
    fun register(
        account: String,
        password: String,
        country: String,
        code: String,
        callBack: (resultMap: Map<String, Any?>) -> Unit
    ) {
        // The coroutine is cancelled when the ViewModel is cleared, and after that the callback no
        // longer fires.
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["password"] = password
            params["country"] = country
            params["code"] = code
            params["app_version"] = AppUtilManager.instance.getVersionName()
            params["device_type"] = 1
            // flowOn moves only the repository work to IO, while collect and the callback run on
            // viewModelScope's main dispatcher.
            YRUserRepository.register(params).flowOn(Dispatchers.IO).collect {
                val resultCode = DataFormatUtil.parseParamAsInt(it, "result_code")
                val resultData = DataFormatUtil.parseParamAsMap(it, "result_data")
                // Any other code passes the raw response straight to the callback. On 100 the
                // callback is called later from tuyaLogin's nested flow instead.
                if (resultCode == 100) {
                    val uid = DataFormatUtil.parseParamAsString(resultData, "uid")
                    val registerCountry =
                        DataFormatUtil.parseParamAsString(resultData, "register_country")
                    // tuyaLogin gets a password derived from uid and the plain password, not the
                    // plain password.
                    val encodePsw = YRUserUtil.getTuyaPassword(uid, password)
                    tuyaLogin(registerCountry, uid, encodePsw) { resultMap ->
                        callBack.invoke(resultMap)
                    }
                } else {
                    callBack.invoke(it)
                }
            }
        }
    }

    /**
     * 重置密码
     */
    fun reset(
        account: String,
        password: String,
        code: String,
        callBack: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            val params = mutableMapOf<String, Any?>()
            params["account"] = account
            params["password"] = password
            params["code"] = code
            // Each emission is passed on unchanged, with no result code check.
            YRUserRepository.reset(params).flowOn(Dispatchers.IO).collect {
                callBack.invoke(it)
            }
        }
    }

    /**
     * 登录涂鸦，注册成功后调用
     */
    fun tuyaLogin(
        country: String,
        uid: String,
        password: String,
        callBack: (resultMap: Map<String, Any?>) -> Unit
    ) {
        viewModelScope.launch {
            YRUserRepository.retryTuyaLogin(
                country,
                uid,
                password
            ).flowOn(Dispatchers.IO).collect {
                val resultCode = DataFormatUtil.parseParamAsInt(it, "result_code")
                // The helpers run only on code 100, but the callback below runs on every emission.
                if (resultCode == 100) {
                    //登录完成后需要调用这两个方法
                    XUserEventTrackHelper.registerParamsListener()
                    XUserHelper.init()
                }
                // isTuyaLogin is set before putAll, so a result key with the same name overrides
                // it.
                val params = mutableMapOf<String, Any?>()
                params["isTuyaLogin"] = true
                params.putAll(it)
                callBack.invoke(params)
            }
        }
    }
}
