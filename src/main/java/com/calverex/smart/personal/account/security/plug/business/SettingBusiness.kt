/*
 * Builds and sends the account-security network requests. Each method creates ApiParams from an
 * API name and version, adds post fields, and hands them to the Business base class's async
 * request helpers, which deliver the parsed result to the caller's ResultListener. The methods
 * share no state and need no particular call order.
 */
package com.calverex.smart.personal.account.security.plug.business

import com.calverex.sdk.user.bean.TokenBean
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.personal.account.security.plug.bean.CheckServiceStatusResult

/**
 * 设置网络请求
 */
class SettingBusiness : Business() {

    companion object {
        //检查密码
        private const val USER_PASSWORD_CHECK = "thing.m.user.password.check"

        //检查密码返回校验码
        private const val USER_PASSWORD_CHECK_TOCKEN = "thing.m.user.password.check.token.create"

        //获取多端登录配置
        const val GET_MULTI_TERMINAL_LOGIN_SWITCH = "m.life.app.property.multiterminal.login.get"
    }

    /**
     * 检查密码
     */
    fun checkPassword(
        passwd: String?,
        token: String?,
        ifencrypt: Boolean,
        listener: ResultListener<Boolean>
    ) {
        val params: ThingApiParams = ApiParams(USER_PASSWORD_CHECK, "1.0")
        params.putPostData("token", token)
        params.putPostData("passwd", passwd)
        // The server receives the encryption flag as 1 or 0, not as a boolean.
        params.putPostData("ifencrypt", if (ifencrypt) 1 else 0)
        // Marks the request as needing the logged-in session.
        params.isSessionRequire = true
        asyncRequest(params, Boolean::class.java, listener)
    }

    /**
     * 检查密码，  返回校验码
     */
    fun checkPasswordCreateToken(uid: String?, listener: ResultListener<TokenBean>) {
        // This API is called at version 2.0, and its response is parsed into a TokenBean.
        val params: ThingApiParams = ApiParams(USER_PASSWORD_CHECK_TOCKEN, "2.0")
        params.isSessionRequire = true
        params.putPostData("uid", uid)
        asyncRequest(params, TokenBean::class.java, listener)
    }

    /**
     * 检查用户增值服务状态
     */
    fun checkServiceStatus(
        homeId: String,
        userId: String,
        listener: ResultListener<CheckServiceStatusResult>
    ) {
        // Unlike the other requests, this one does not set isSessionRequire; the user id is sent
        // as the key, with type set to user.
        val params: ThingApiParams =
            ApiParams("m.ecm.cvas.service.status.check", "1.0")
        params.putPostData("type", "user")
        params.putPostData("key", userId)
        params.putPostData("homeId", homeId)
        asyncRequest(params, CheckServiceStatusResult::class.java, listener)
    }

    fun getMultiterminalLoginConfiguration(listener: ResultListener<Boolean>?){
        val params: ThingApiParams = ApiParams(GET_MULTI_TERMINAL_LOGIN_SWITCH, "1.0")
        params.isSessionRequire = true
        // The listener is nullable here and is passed on unchanged; the response is read as a
        // Boolean by asyncRequestBoolean.
        asyncRequestBoolean(params, listener)
    }

}
