/*
 * Watches every activity of the controller's application, logging lifecycle events and, on each
 * resume outside the splash screen, checking that stored session parameters survived. It asks the
 * middle service for its parameter map, and when the user is logged in but the uid, token or web
 * base URL is empty, it restarts the app. registerLifeCycle does nothing until
 * XUserController.application is set, and it unregisters first so repeated calls leave one
 * callback.
 */
package com.braderix.xuser.controller

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.logger.YRLog
import com.mivizo.yruibusiness.YRUIBussinessManger
import com.google.gson.reflect.TypeToken
import com.braderix.xuser.ui.activity.YRSplashActivity
import com.braderix.xuser.ui.helper.XUserHelper

internal object AppLifeRegister {
    private val tag = AppLifeRegister.javaClass.simpleName

    /**
     * One shared instance, so unregisterLifeCycle removes exactly the callback that was
     * registered.
     */
    private val liftCycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            YRLog.e(tag, "-->> onActivityCreated ${activity.javaClass.simpleName}")
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            YRLog.e(tag, "-->> onActivityResumed ${activity.javaClass.simpleName}")
            // Runs the session-parameter check on every resume of any activity.
            restoreData(activity = activity)
        }

        override fun onActivityPaused(activity: Activity) {
            YRLog.e(tag, "-->> onActivityPaused ${activity.javaClass.simpleName}")
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            YRLog.e(tag, "-->> onActivitySaveInstanceState ${activity.javaClass.simpleName}")
        }

        override fun onActivityDestroyed(activity: Activity) {
            YRLog.e(tag, "-->> onActivityDestroyed ${activity.javaClass.simpleName}")
        }

    }

    fun registerLifeCycle() {
        YRLog.e(tag, "-->> registerLifeCycle XUserController" + ".getApplication():" + XUserController.application)
        XUserController.application?.let {
            // Removing before adding keeps a single registration even if this is called more than
            // once.
            unregisterLifeCycle()
            it.registerActivityLifecycleCallbacks(liftCycleCallback)
        }
    }

    private fun unregisterLifeCycle() {
        YRLog.e(tag, "-->> unregisterLifeCycle XUserController" + ".getApplication():" + XUserController.application)
        XUserController.application?.let {
            it.unregisterActivityLifecycleCallbacks(liftCycleCallback)
        }
    }

    /**
     * 尝试恢复数据
     */
    private fun restoreData(activity: Activity) {
        // The splash screen is exempt from the restart check.
        if (activity is YRSplashActivity) {
            return
        }
        val selectTokenResp = YRMiddleServiceManager.request(
                "yrcx://yrbusiness/getparamters",
                emptyMap<String, String>()
        )
        // A null response or null payload skips the check, so no restart happens.
        selectTokenResp?.let {
            if (selectTokenResp.responsed != null) {
                val resultMap =
                        JsonConvertUtil.convertData(selectTokenResp.responsed.toString(), object : TypeToken<Map<String, Any>>() {})
                // A restart needs both conditions: a logged-in state and at least one missing
                // parameter.
                if (XUserHelper.isLoginReady() && isParamsMissing(resultMap)) {
                    YRUIBussinessManger.restartApp(XUserController.application, "activity reclaimed and rebuilt ")
                }
            }
        }
    }

    /**
     * token_uid_paramters
     */
    private fun isParamsMissing(initedData: Map<String, Any>?): Boolean {
        // uid and api-token are read from the nested token_uid_paramters map, web_baseurl from the
        // top level. Example: uid "42" with api-token "" gives true.
        val param = DataFormatUtil.parseParamAsMap(initedData, "token_uid_paramters")
        val uid = DataFormatUtil.parseParamAsString(param, "uid")
        val token = DataFormatUtil.parseParamAsString(param, "api-token")
        val webBaseUrl = DataFormatUtil.parseParamAsString(initedData, "web_baseurl")
        return uid.isEmpty() || token.isEmpty() || webBaseUrl.isEmpty()
    }
}
