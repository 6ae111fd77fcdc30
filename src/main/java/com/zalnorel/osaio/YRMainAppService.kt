/*
 * Serves the main app scheme on the middle service bus. Each call is dispatched by testing the
 * protocol's function name against constants with YRMiddleServiceUtil, and the first matching
 * branch wins. Synchronous requests cover build config, local panel info forwarded to the panel
 * service, and device-change notices. Asynchronous requests add account, cache, logout, channel,
 * country code, orientation and system-bar actions, most of them delegated to YRMainAppController.
 * Listening adds or removes callbacks for pushed messages and device changes, passing a lifecycle
 * object along. Replies built in this class are posted via mainThread, except the unmatched-name
 * error in requestAsync and listening, which is delivered directly.
 */
package com.zalnorel.osaio

import android.app.Application
import com.zalnorel.osaio.controller.OrientationHelper
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dorbevo.common.utils.configure.CountryUtil
import com.braderix.YRCXSDK

class YRMainAppService: YRMiddleService() {
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass(MAIN_FRAME_SCHEME, YRMainAppService::class.java.name, "主工程服务")
    }

    override fun request(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?
    ): YRMiddleServiceResponse<Any?> {
        // The controller's response object is returned as-is, not wrapped in okResponse.
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("get_app_build_config", protocol)) {
            return YRMainAppController.getAppInfo()
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getlocalpanelinfo", protocol)) {
            // The caller's parameters are forwarded unchanged to the panel service, and that
            // service's reply is returned unchanged.
            return YRMiddleServiceManager.request("yrcx://yrxpanel/getlocalpanelinfo", parameters)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_MAIN_APP_ON_DEVICE_CHANGED, protocol)) {
            // Same handling as the async device-change branch, but the controller's result is
            // wrapped and returned directly instead of going through respondTo.
            val result = YRMainAppController.handleDeviceChange(parameters)
            return okResponse(result)
        }
        return errorNoFunctionResponse()
    }

    override fun requestAsync(
        protocol: MutableMap<String, String>?,
        parameters: MutableMap<String, Any>?,
        listener: YRMiddleServiceListener?
    ) {
        // Every async request is logged except setpassword, whose parameters include the account
        // password.
        if (!YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_SET_PASSWORD, protocol)) {
            YRLog.d(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        }
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_MAIN_FRAME_OPERATION, protocol)) {
            // This branch, like the other controller-delegated ones, passes the listener on and
            // sends no reply here; any callback comes from YRMainAppController.
            YRMainAppController.dispatchAction(parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("getpanelinfo", protocol)) {
            YRMiddleServiceManager.requestAsync("yrcx://yrxpanel/getpanelinfo", parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_MAIN_POST_EVENT, protocol)) {
            YRMainAppController.handleMessagePush(parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_BACK_PRESS_EXIT_APP, protocol)) {
            // Exiting is left entirely to the controller, including any reply to the listener.
            YRMainAppController.exitApp(listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_SET_PASSWORD, protocol)) {
            val account = DataFormatUtil.parseParamAsString(parameters, "account")
            val password = DataFormatUtil.parseParamAsString(parameters, "password")
            // The password is stored in the SDK before the account history is updated, and the
            // reply true is sent without any result from either call.
            YRCXSDK.setUserPassword(password)
            YRMainAppController.updateHistoryAccount(account)
            mainThread {
                listener?.onCall(okResponse(true))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_SHOW_CACHE, protocol)) {
            YRMainAppController.getCacheSizeAsync(listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_CLEAR_CACHE, protocol)) {
            YRMainAppController.clearCacheAsync(listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_LOGOUT, protocol)) {
            YRMainAppController.logout(listener)
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_GET_IDENTIFIER, protocol)) {
            mainThread {
                // The reply carries the SDK's channel value, read at the moment this block runs.
                listener?.onCall(okResponse(YRCXSDK.getChannel()))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_MAIN_APP_ON_DEVICE_CHANGED, protocol)) {
            val result = YRMainAppController.handleDeviceChange(parameters)
            YRMainAppController.respondTo(listener, okResponse(result))
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_COUNTRY_CODE, protocol)) {
            mainThread {
                listener?.onCall(okResponse(YRCXSDK.getUserAccount()))
            }
        }else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_PHONE_COUNTRY_CODE, protocol)) {
            // Falls back to the Char '1' when no Application is available; otherwise CountryUtil
            // derives the code from that context.
            val phoneCountryCode = YRActivityManager.getApplication()?.let { CountryUtil.getPhoneCountryCode(it) } ?: '1'
            mainThread {
                listener?.onCall(okResponse(phoneCountryCode))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_SET_ORIENTATIONS, protocol)) {
            val allowRotate = DataFormatUtil.parseParamAsBoolean(parameters, "allowRotate")
            if (allowRotate) {
                // With no current activity, nothing is registered, but true is still reported.
                YRActivityManager.getCurrentActivity()?.let { OrientationHelper.registerRotationListener(it) }
            } else {
                OrientationHelper.unregisterRotationListener()
            }
            mainThread {
                listener?.onCall(okResponse(true))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_ROUTER_HELPER, protocol)) {
            val map = mutableMapOf<String, Any>()
            map["pageKey"] = "router_helper_page"
            // The open_page reply is only logged; the caller gets okResponse(null) straight away,
            // whatever the page service answers.
            YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/open_page", map) { response ->
                YRLog.e(TAG, "-->> open_page response=$response")
            }
            mainThread {
                listener?.onCall(okResponse(null))
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(ACTION_APP_HIDE_BAR, protocol)) {
            val hide = DataFormatUtil.parseParamAsBoolean(parameters, "hide")
            // The bar change and the reply run as two separate mainThread blocks, with the bar
            // change issued first.
            mainThread {
                if (hide) {
                    YRActivityManager.getCurrentActivity()?.let {
                        ImmersionBar.with(it).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init()
                    }
                } else {
                    YRActivityManager.getCurrentActivity()?.let {
                        ImmersionBar.with(it).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true).init()
                    }
                }
            }
            mainThread {
                listener?.onCall(okResponse(true))
            }
        } else {
            // Unlike the other branches, this error reply is not wrapped in mainThread and reaches
            // the listener on the caller's thread.
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    override fun listening(protocol: MutableMap<String, String>?, lifeCycle: Any?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        // Listening matches with checkServiceAllFunctionNameAssignable, not the check used by
        // request and requestAsync, against the add/remove action pairs.
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(ACTION_MAIN_RECEIVE_EVENT_ADD, protocol)) {
            YRMainAppController.messagePushListenerAdd(protocol, lifeCycle, parameters, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(ACTION_MAIN_RECEIVE_EVENT_REMOVE, protocol)) {
            YRMainAppController.messagePushListenerRemove(protocol, lifeCycle, parameters, listener)
        }else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(ACTION_APP_ON_DEVICE_CHANGED_ADD, protocol)) {
            // The device-change pair takes parameters before lifeCycle, the opposite of the
            // message-push pair above, so keep the arguments in this order.
            YRMainAppController.deviceChangeListenerAdd(protocol, parameters, lifeCycle, listener)
        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(ACTION_APP_ON_DEVICE_CHANGED_REMOVE, protocol)) {
            YRMainAppController.deviceChangeListenerRemove(protocol, parameters, lifeCycle, listener)
        } else {
            // Unmatched listening calls get errorNoFunctionResponse directly on the caller's
            // thread.
            listener?.onCall(errorNoFunctionResponse())
        }
    }
}
