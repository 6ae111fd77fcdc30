/*
 * Collects crash reports and wires up crash-related services. A process-wide uncaught-exception
 * handler builds a text summary of the device and the stack trace and stores it in the MMKV-backed
 * lastExceptionData. On a later initAppReportException call, reportSavedException sends that
 * stored text through postExceptionEvent and clears it only when the server confirms success.
 * initBugCatcher, postUidConfig and reportCrash send configuration maps to middle-service routes,
 * and postLooperProtection keeps the main looper running past a few known exception sources. The
 * MMKV store is the only state that survives across launches.
 */
package com.braderix.xuser.utils

import android.os.Build
import android.os.Looper
import androidx.core.content.pm.PackageInfoCompat
import com.mivizo.base.MMKVNullableProperty
import com.mivizo.base.MMKVOwner
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.utils.mainThread
import com.mivizo.base.utils.mainThreadHandler
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.application
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.braderix.util.LogManger
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.yrapputil.AppUtilManager
import com.braderix.yrapputil.helper.YRAppProcessorHelper
import java.util.Locale

object ReportExceptionHelper : MMKVOwner {

    // MMKV保存上次app异常的
    override val kv: MMKV = MMKV.mmkvWithID("ReportException")


    /**
     * Holds the last crash text across process restarts; an empty string, not null, marks it as
     * already reported.
     */
    var lastExceptionData by MMKVNullableProperty(
        kv,
        MMKV::decodeString,
        MMKV::encode
    )


    /**
     * The try covers only installing the handler and sending the saved report. A failure in either
     * is swallowed, so the delayed log upload at the end is still scheduled.
     */
    fun initAppReportException() {
        try {
            installUncaughtHandler()
            reportSavedException()
        } catch (e: Exception) {

        }
        scheduleLogUpload()
    }

    fun installUncaughtHandler() {
        // Captured before it is replaced so that foreground crashes can still be passed on to the
        // handler that was installed earlier.
        val defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, exception ->
            val errorMessage = buildString {
                append("Time:${DateTimeUtil.getTimeString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")}")
                val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
                val versionCode = PackageInfoCompat.getLongVersionCode(
                    application.packageManager.getPackageInfo(application.packageName, 0)
                )
                append("\nApp version:${versionName} (${versionCode})")
                append("\nOS version: Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT})")
                append("\nModel:${Build.MODEL}")
                append("\nBrand:${Build.BRAND}")
                append("\nisOnBackground:${YRActivityManager.isOnBackground}")
                append("\nThread:${thread.name}")
                append("\nexception\n:${exception.stackTraceToString()}")
                append("\nexceptionMsg\n:${exception.message}")
            }

            YRLog.e(TAG, "-->> initAppReportException crash:\n $errorMessage")
            // Saved before either branch runs, so the text survives the process dying here and is
            // sent on the next launch.
            lastExceptionData = errorMessage
            // In the background the helper ends the process and the previous handler is never
            // called. In the foreground the previous handler receives the crash, and if there was
            // none the call is skipped.
            if (YRActivityManager.isOnBackground) {
                YRLog.e(TAG, "-->> initAppReportException in background kill process")
                YRAppProcessorHelper.killProcessInBackground("background kill process")
            } else {
                YRLog.e(TAG, "-->> initAppReportException in front throw exception")
                defaultUncaughtHandler?.uncaughtException(thread, exception)
            }
        }
    }

    fun reportSavedException() {
        val exception = lastExceptionData
        // Both null and an empty string mean there is nothing to send; a successful report leaves
        // an empty string behind.
        if (exception.isNullOrEmpty())
            return
        postExceptionEvent(
            mutableMapOf<String, Any>().apply {
                put("errorCode", 2000)
                put("data", mapOf("message" to lastExceptionData))
            }
        ) { success ->
            if (success) {
                // Cleared only on success, so a failed send leaves the text stored and it is sent
                // again on the next initAppReportException call.
                lastExceptionData = ""
            }
        }
    }

    fun postExceptionEvent(
        data: Map<String, Any>?,
        callback: ((Boolean) -> Unit)?
    ) {
        // A null or empty map fails at once through the callback, and no request is made.
        if (data.isNullOrEmpty()) {
            callback?.invoke(false)
            return
        }
        // The caller's map is nested under requestParam, while the other keys set the path, host
        // tag and sign type for the network route.
        val reportRequest = mutableMapOf<String, Any?>().apply {
            put("version", "v2")
            put("path", "report/exception")
            put("hostTag", "web_baseurl")
            put("signType", "2")
            put("requestParam", data)
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrbusiness/network/post",
            reportRequest
        ) { response ->
            val responseDataMap = JsonConvertUtil.convertData(
                DataFormatUtil.parseString(response.responsed),
                object : TypeToken<Map<String, Any?>>() {}
            )
            // Success needs both the middle-service code 1000 and a 2xx httpCode in the parsed
            // body; any other combination reports false.
            val isSuccess = response.code == 1000 &&
                DataFormatUtil.parseParamAsDouble(responseDataMap, "httpCode").toInt() in 200..299
            callback?.invoke(isSuccess)
        }
    }

    fun initBugCatcher() {
        YRLog.e(TAG, "-->> initBugCatcher")
        // Sends the init request. In its callback, whatever the response, it posts the agent and
        // model through reportCrash with isCrashDebug set.
        val requestData = mutableMapOf<String, Any>().apply {
            put("appId", "YOUR_BUGCATCHER_APP_ID")
            put("appKey", "YOUR_BUGCATCHER_APP_KEY")
            put("isDebug", true)
            put("builderNum", AppUtilManager.getVersionCode())
            // Joins the version name and code with an underscore, so "2.1.0" and "210" give
            // "2.1.0_210". If either is empty the value is an empty string.
            put(
                "appVersion",
                if (AppUtilManager.getVersionName().isNotEmpty() && AppUtilManager.getVersionCode().isNotEmpty())
                    "${AppUtilManager.getVersionName()}_${AppUtilManager.getVersionCode()}"
                else ""
            )
        }
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrdokit/initbugcatch",
            requestData
        ) { response ->
            val appInfo =
                if (AppUtilManager.getVersionName().isNotEmpty() && AppUtilManager.getVersionCode().isNotEmpty())
                    "${AppUtilManager.getVersionName()}_${AppUtilManager.getVersionCode()}"
                else ""
            val model = "${Build.BRAND}/${Build.MODEL}"
            reportCrash(appInfo, model, true)
        }
    }

    /**
     * Posts only the uid, to the same config route that reportCrash uses.
     */
    fun postUidConfig(uid: String) {
        val requestMap = mutableMapOf<String, Any>().apply {
            put("uid", uid)
        }
        postBugCatchConfig(requestMap)
    }

    /**
     * Fire-and-forget: the response is ignored, so callers never learn about a failure.
     */
    fun postBugCatchConfig(params: Map<String, Any>) {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrdokit/bugcatchconfig",
            params
        ) { }
    }

    fun reportCrash(
        agent: String,
        model: String,
        isCrashDebug: Boolean
    ) {
        // An empty agent or model is left out of the map rather than sent empty; isCrashDebug is
        // always included.
        val params = mutableMapOf<String, Any>().apply {
            if (agent.isNotEmpty()) {
                put("agent", agent)
            }
            if (model.isNotEmpty()) {
                put("model", model)
            }
            put("isCrashDebug", isCrashDebug)
        }
        postBugCatchConfig(params)
    }

    fun scheduleLogUpload() {
        // 延迟上传log日志
        mainThread(6000) {
            // The login check runs when the delayed block fires, not when it is scheduled, so a
            // login that completes during the delay still triggers the upload config fetch.
            if (XUserHelper.isLoginReady()) {
                LogManger.fetchUploadConfig()
            }
        }
    }

    /**
     * Posts a task to the main handler that runs a nested Looper.loop(), so every later
     * main-thread message is dispatched inside this try. If mainThreadHandler is null, nothing is
     * posted.
     */
    fun postLooperProtection() {
        val handler = mainThreadHandler
        handler?.post(Runnable {
            // After a swallowed exception the loop calls Looper.loop() again, so the main thread
            // keeps handling messages.
            while (true) {
                try {
                    Looper.loop()
                } catch (ex: Throwable) {
                    var exExceptionMatched = false
                    if (ex.stackTrace.isNotEmpty()) {
                        for (stackTrace in ex.stackTrace) {
                            YRLog.e(TAG, "-->> initCrashProtection exExceptionMatched stackTrace ${stackTrace}")
                            val contentStack = stackTrace.toString().lowercase(Locale.ROOT)
                            // The throwable is swallowed only if some stack frame contains one of
                            // these three names. Matching ignores case, and the scan stops at the
                            // first hit.
                            if (contentStack.contains("android.os.Looper.showSlowLog", ignoreCase = true)
                                || contentStack.contains("com.facebook.react.bridge.ReactContext.handleException", ignoreCase = true)
                                || contentStack.contains("com.facebook.react.animated.NativeAnimatedModule", ignoreCase = true) ) {
                                exExceptionMatched = true
                                break
                            }
                        }
                    }
                    YRLog.e(TAG, "-->> initCrashProtection exExceptionMatched ${exExceptionMatched}")
                    if (exExceptionMatched) {
                        ex.printStackTrace()
                    } else {
                        // Any other throwable leaves the task and reaches the thread's default
                        // uncaught handler.
                        throw ex
                    }
                }
            }
        })
    }
}
