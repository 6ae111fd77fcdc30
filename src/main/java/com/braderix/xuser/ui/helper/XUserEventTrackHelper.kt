/*
 * Builds an app and device info event from the current account, package version, app label and
 * build fields, adds security check values when a map is given, and reports it under event id
 * 10000. registerParamsListener feeds fetched security results into trackAppInfo, and setBaseUrl
 * sends a base URL, without a trailing slash, to a middle-service route.
 */
package com.braderix.xuser.ui.helper

import android.os.Build
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.dylanc.longan.application
import com.braderix.YRCXSDK
import com.braderix.yrapputil.helper.EventTrackUtil

object XUserEventTrackHelper {

    private val TAG = XUserEventTrackHelper::class.java.simpleName

    fun trackAppInfo(map: Map<*, *>?) {
        val params = hashMapOf<String, Any>()
        params["reg"] = YRCXSDK.getUserAccount()
        val packageManager = application.packageManager
        val packageName = application.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // versionName may be null, so orEmpty stores an empty string to satisfy the non-null value
        // type.
        params["app_v"] = packageInfo.versionName.orEmpty()
        params["app_t"] =
            application.applicationInfo.loadLabel(application.packageManager).toString()
        params["plf"] = "0"
        params["br"] = "${Build.MANUFACTURER} ${Build.MODEL}"
        params["os_v"] = "Android ${Build.VERSION.RELEASE}"
        // A null or empty map skips all four security fields, so the event carries only app and
        // device data.
        if (!map.isNullOrEmpty()) {
            //3个安全字段
            val signature = DataFormatUtil.parseParamAsInt(map, "signature")
            val envDetection = DataFormatUtil.parseParamAsInt(map, "envDetection")
            val tracer = DataFormatUtil.parseParamAsInt(map, "tracer")
            val appEnv = DataFormatUtil.parseParamAsMap(map, "app_env")
            params["signature"] = signature
            params["env_detection"] = envDetection
            params["tracer"] = tracer
            if (appEnv.isNotEmpty()) {
                params["app_env"] = appEnv
            }
        }
        EventTrackUtil.reportEvent(10000, "", params)

    }

    fun registerParamsListener() {
        // Each callback result, possibly null, is passed straight to trackAppInfo.
        XUserHelper.fetchSecurityResult {
            trackAppInfo(it)
        }
    }

    fun setBaseUrl(baseUrl: String) {
        YRLog.d(TAG, "-->> setBaseUrl $baseUrl")
        if (baseUrl.isEmpty()) return
        YRMiddleServiceManager.request(
            "yrcx://yreventtrack/init",
            mapOf("baseUrl" to if (baseUrl.endsWith("/")) baseUrl.dropLast(1) else baseUrl)
        )
    }
}
