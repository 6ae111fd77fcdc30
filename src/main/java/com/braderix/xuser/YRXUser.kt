/*
 * Exposes user account operations as a middle service. registerSelf sets up network broadcast
 * receivers and the controller, then registers this class under "yrxuser" with the service
 * manager. Calls are routed by comparing the protocol's function name against fixed names. request
 * answers only "isLogin" synchronously, while requestAsync hands each known name to a matching
 * XUserController method along with the parameters and listener. Unknown names produce an error
 * response, which is either returned or passed to the listener.
 */
package com.braderix.xuser

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.network.NetWorkManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.braderix.xuser.controller.XUserController

class YRXUser : YRMiddleService() {

    /**
     * Called from registerSelf before registration, so the receivers and the controller are set up
     * before the service is listed with the manager.
     */
    private fun initMiddleService(application: Application?) {
        NetWorkManager.registerBroadcastReceivers()
        XUserController.initApplication(application)
    }

    override fun registerSelf(application: Application?) {
        initMiddleService(application)
        YRMiddleServiceManager.registerServiceClass("yrxuser", YRXUser::class.java.name, "YRXUser")
    }

    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<*> {
        // The parameters are logged without the password filter that requestAsync applies.
        YRLog.debug(TAG, "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        var response: YRMiddleServiceResponse<*>
        // Only "isLogin" has a synchronous answer. Every other name returns the no-function error,
        // including names that requestAsync handles.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("isLogin", protocol)) {
            response = okResponse(XUserController.isLoggedIn())
        } else {
            response = errorNoFunctionResponse()
        }

        return response
    }

    override fun requestAsync(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>, listener: YRMiddleServiceListener?) {
        // parameters that carry a password are not logged
        if (!parameters.toString().contains("password")) {
            // The check matches the substring anywhere in the map's string form, keys or values.
            // For example, a parameter named "passwordHint" also suppresses this log line.
            YRLog.debug(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        }
        when {
            // Names are tested in order and the first match wins. Known branches only pass the
            // listener on; this method calls the listener itself only in the else branch.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("init", protocol) -> {
                XUserController.configure(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("logout", protocol) -> {
                //用户登出
                XUserController.logout(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("module_operation", protocol) -> {
                XUserController.dispatchAction(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("login", protocol) -> {
                //用户登录
                XUserController.login(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("tuyalogin", protocol) -> {
                //用户登录
                XUserController.tuyaLogin(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("updatelogindata", protocol) -> {
                XUserController.saveLoginData(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("loginauth", protocol) -> {
                //用户登录
                XUserController.loginAuth(parameters, listener)
            }
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("register", protocol) -> {
                //用户注册
                XUserController.register(parameters, listener)
            }
            // Async form of "isLogin": the login state goes to the listener instead of being
            // returned.
            YRMiddleServiceUtil.checkServiceFunctionNameAssignable("isLogin", protocol) -> {
                //当前登录状态
                XUserController.replyLoginState(listener)
            }
            else -> {
                // With a null listener, an unknown name gets no reply at all.
                listener?.onCall(errorNoFunctionResponse<Any>())
            }
        }
    }

    /**
     * The body is empty, so listening registrations get no callbacks from this service.
     */
    override fun listening(protocol: MutableMap<String, String>?, lifecycleKey: Any?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
    }
}
