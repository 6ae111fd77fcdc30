/*
 * Exposes app-level functions to other modules over the middle service bus. Both request and
 * requestAsync route into dealMiddleEvent, which picks a branch by exact string match on the
 * protocol's YRMiddleServiceFunctionName entry and builds the response. requestAsync computes that
 * response on the caller's thread and only delivers it to the listener on the main thread.
 * Branches act on the current activity for orientation and system bars, forward a page-open
 * request to another service, or build the Wi-Fi string through YRDorbevoAppManager. An unknown or
 * missing function name, including a null protocol, ends in errorNoFunctionResponse.
 */
package com.zalnorel.osaio

import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import com.zalnorel.osaio.controller.OrientationHelper
import com.zalnorel.osaio.test.TestPanelModelActivity
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.mainThread
import com.dylanc.longan.topActivity
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.braderix.YRCXSDK

//  APP 模块提供给其他的模块的接口服务
//  yrnooieapp 对应 service(YRDorbevoAppService)
//  支持 request/requestAsync，不支持 listening
const val METHOD_COUNTRY_CODE = "countrycode"
const val METHOD_ROUTER_HELPER = "routerhelper"
const val METHOD_OPEN_PANEL_PAGES = "openpanelpage"
const val ACTION_GET_ENCRYPTION_WIFI = "getencryptionwifi"
const val ACTION_SET_ORIENTATIONS = "setorientations"
const val ACTION_HIDE_BAR = "hidebar"

class YRDorbevoAppService: YRMiddleService() {
    override fun registerSelf(application: Application?) {
        YRMiddleServiceManager.registerServiceClass("yrnooieapp", YRDorbevoAppService::class.java.name, "Velora APP 提供给其他模块的接口服务")
    }

    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<Any?>? {
        // Logging is skipped for the Wi-Fi action because its parameters carry the Wi-Fi password.
        if (protocol?.get("YRMiddleServiceFunctionName") != ACTION_GET_ENCRYPTION_WIFI) {
            YRLog.d(TAG, "request url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        }
        return dealMiddleEvent(protocol, parameters)
    }

    override fun requestAsync(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        if (protocol?.get("YRMiddleServiceFunctionName") != ACTION_GET_ENCRYPTION_WIFI) {
            YRLog.d(TAG, "requestAsync url=${protocol?.get("YRMiddleServiceProtocolURLName")} parameters=$parameters")
        }
        val response = dealMiddleEvent(protocol, parameters)
        mainThread {
            listener?.onCall(response)
        }
    }

    override fun listening(protocol: MutableMap<String, String>?, lifeCycle: Any?, parameters: MutableMap<String, Any>?, listener: YRMiddleServiceListener?) {
        // Every listening call, whatever its protocol, is rejected at once with
        // errorNoFunctionResponse on the caller's thread.
        listener?.onCall(errorNoFunctionResponse())
    }

    private fun dealMiddleEvent(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<Any?> {
        if (protocol?.get("YRMiddleServiceFunctionName") ==  METHOD_COUNTRY_CODE) {
            return okResponse(YRCXSDK.getUserAccount())
        } else if (protocol?.get("YRMiddleServiceFunctionName") ==  METHOD_ROUTER_HELPER) {
            val map = mutableMapOf<String, Any>()
            map["pageKey"] = "router_helper_page"
            // The open_page reply is only logged, and okResponse(null) is returned without waiting
            // for it, so callers cannot learn from this response whether the page opened.
            YRMiddleServiceManager.requestAsync("yrcx://yrxtuya/open_page", map) { response ->
                YRLog.e(TAG, "-->> open_page response=$response")
            }
            return okResponse(null)
        } else if (protocol?.get("YRMiddleServiceFunctionName") ==  METHOD_OPEN_PANEL_PAGES) {
            val currentActivity = topActivity
            val bundle = bundleOf()

            // The bundle is empty, so TestPanelModelActivity starts with no extras; topActivity
            // supplies the launching context.
            val intent = Intent(currentActivity, TestPanelModelActivity::class.java).putExtras(bundle)
            currentActivity.startActivity(intent)
            return okResponse(null)
        } else if (protocol?.get("YRMiddleServiceFunctionName") == ACTION_GET_ENCRYPTION_WIFI) {
            return okResponse(YRDorbevoAppManager.getEncryptionWifi(parameters))
        } else if (protocol?.get("YRMiddleServiceFunctionName") == ACTION_SET_ORIENTATIONS) {
            val allowRotate = DataFormatUtil.parseParamAsBoolean(parameters, "allowRotate")
            if (allowRotate) {
                // If there is no current activity, nothing is registered, yet the branch still
                // reports true.
                YRActivityManager.getCurrentActivity()?.let { OrientationHelper.registerRotationListener(it) }
            } else {
                OrientationHelper.unregisterRotationListener()
            }
            return okResponse(true)
        } else if (protocol?.get("YRMiddleServiceFunctionName") == ACTION_HIDE_BAR) {
            val hide = DataFormatUtil.parseParamAsBoolean(parameters, "hide")
            // ImmersionBar changes the activity window, so it runs inside mainThread; the true
            // below is returned from this method regardless of whether that block has run yet.
            mainThread {
                if (hide) {
                    YRActivityManager.getCurrentActivity()?.let {
                        // Hiding pairs FLAG_HIDE_BAR with fitsSystemWindows(false), and showing
                        // pairs FLAG_SHOW_BAR with fitsSystemWindows(true), so the layout insets
                        // follow the bar state in both directions.
                        ImmersionBar.with(it).hideBar(BarHide.FLAG_HIDE_BAR).fitsSystemWindows(false).init()
                    }
                } else {
                    YRActivityManager.getCurrentActivity()?.let {
                        ImmersionBar.with(it).hideBar(BarHide.FLAG_SHOW_BAR).fitsSystemWindows(true).init()
                    }
                }
            }
            return okResponse(true)
        }
        return errorNoFunctionResponse()
    }
}
