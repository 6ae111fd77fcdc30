/*
 * Performs app-wide startup. initSdk runs in a fixed order: lifecycle tracking, SDK configuration
 * and init, crash monitoring, identifier, strict mode, font swap, database, loading widget,
 * notification channel, push, processor, then an async init request to the user service, ending
 * with looper protection. initPush chooses a push channel based on whether the alternate channel
 * is enabled and on the flag its caller passes. Each channel init is an async request whose reply
 * is only logged. Typeface.MONOSPACE and the VM policy set here are process-wide static state.
 */
package com.braderix.xuser.app

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.StrictMode
import android.view.View
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.FontUtil
import com.mivizo.yruibusiness.utils.LoadingBuilder
import com.mivizo.yruibusiness.utils.LoadingDialogFactory
import com.google.android.exoplayer2.util.c_2
import com.google.android.exoplayer2.util.d_2
import com.dorbevo.sdk.db.base.core.DbManager
import com.braderix.YRCXSDK
import com.braderix.manager.YRSDKConfigure
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.utils.ReportExceptionHelper
import com.braderix.xuser.utils.YRAppConst
import com.braderix.yrapputil.AppUtilManager

/**
 * des: 初始化帮助类
 */
object YRInitHelper {
    val logTag: String = YRInitHelper.javaClass.simpleName

    private fun onInitResponse(response: YRMiddleServiceResponse<*>?) {

    }

    fun configureStrictMode() {
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
    }

    fun initSdk(application: Application) {
        YRActivityManager.registerLifeCycle(application)

        // Every field must be set on this object before it is passed to YRCXSDK.init below.
        val configure = YRSDKConfigure()
        configure.isEnabled = false
        configure.userAgentPrefix = "OSAIO_ANDROID"
        configure.appId = "DiABAKvovA7pQJHrHDfq12kI8EFozSKdWuZk8Z6fIxF8cBDf"
        configure.appSecret = "DiAKCXeA4dAQ9m2+GXxTyXFJK8cRvSq5iLuOwGAk+CTSVx1AzmJFhi3IWWXCa6UYpX2qKw=="
        configure.baseUrl = "DiABAC6vPlZKNpga84rgp8q6BiFz34C3/YohWB1ndT1OM221"
        configure.phoneCode = "osaio"

        //初始化加自愿SDK
        YRCXSDK.init(application, configure)

        //崩溃监控
        ReportExceptionHelper.initBugCatcher()
        // Uses the same literal as userAgentPrefix above.
        YRCXSDK.setIdentifier("OSAIO_ANDROID")
        configureStrictMode()
        replaceMonospaceFont(application)
        // The database is opened under the name "osaio" before the user service init request below
        // is sent.
        initDatabase(application)

        // This literal never contains "DORBEVO", so the else branch always runs; both branches send
        // the same request anyway.
        if ("OSAIO_ANDROID".contains("DORBEVO")) {
            //初始化加载框掩饰
            YRMiddleServiceManager.request(
                "yrcx://yrxloading/init_data",
                mapOf(
                    "resId" to R.raw.yr_widget_loading,
                    "visibility" to View.GONE
                )
            )
        } else {
            //初始化加载框掩饰
            YRMiddleServiceManager.request(
                "yrcx://yrxloading/init_data", mapOf(
                    "resId" to R.raw.yr_widget_loading,
                    "visibility" to View.GONE
                )
            )
        }
        LoadingBuilder.setLoadingDialogFactory(LoadingDialogFactory())
        // The channel is created before initPush(true), so it already exists when push starts in
        // the main process.
        createNotificationChannel(application)
        initPush(true)
        AppUtilManager.initProcessor()
        // Routed to YRXUser.requestAsync. Its "init" branch passes this empty map to
        // XUserController.configure, and the reply reaches onInitResponse.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrxuser/init",
            emptyMap()
        ) { response ->
            onInitResponse(response)
        }
        ReportExceptionHelper.postLooperProtection()
    }

    fun initPushChannel(channel: String) {
        // Every channel uses the same URL and empty parameters; the channel label appears only in
        // the log line.
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrmessagepush/init",
            emptyMap()
        ) { response ->
            logPushResponse(channel, response)
        }
    }

    /**
     * With the alternate channel enabled and the flag true, the alternate channel starts only if
     * the started flag or the login-ready check is true. With it enabled and the flag false, it
     * always starts. With it disabled, "fcm" starts only when the flag is true, so secondary
     * processes then get no push init.
     */
    fun initPush(isMainThread: Boolean) {
        XLogHelper.log(logTag, "-->> initPush isMainThread:$isMainThread")

        if (XUserHelper.isAlternatePushChannel() && isMainThread) {//主线程初始化友盟
            XLogHelper.log(logTag, "appIsStarted:${XUserConfigureManager.getAppIsStarted2()} isLogin:${XUserHelper.isLoginReady()} ")
            if (XUserConfigureManager.getAppIsStarted2() || XUserHelper.isLoginReady()) {
                initPushChannel("umeng")
            }
            // The version code is saved on every main-process start while the alternate channel is
            // enabled, whether or not push init ran above.
            XUserConfigureManager.setAppVersionCode2(
                AppUtilManager.getVersionCode())
        } else if (XUserHelper.isAlternatePushChannel()) {
            initPushChannel("umeng")
        } else if (isMainThread) {
            initPushChannel("fcm")
        }
    }

    private fun logPushResponse(channel: String, response: YRMiddleServiceResponse<*>?) {
        YRLog.info(logTag, "$channel init push response=$response")
    }

    /**
     * Reflection overwrites the static Typeface.MONOSPACE, so code that reads it afterwards gets
     * the loaded font. On any exception the stack trace is printed and the previous value stays.
     */
    fun replaceMonospaceFont(application: Application) {
        val typeface = FontUtil.loadTypeface(application, "fonts/Avenir.ttc")
        try {
            val field = Typeface::class.java.getDeclaredField("MONOSPACE")
            field.isAccessible = true
            field.set(null, typeface)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initDatabase(application: Application) {
        DbManager.getInstance().openDatabase(
            application, "osaio"
        )
    }

    fun createNotificationChannel(context: Application) {
        //创建通知Channel
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26 (O), so older versions skip channel
        // creation entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            d_2.a()
            notificationManager.createNotificationChannel(
                c_2.a(
                    YRAppConst.notificationChannelId,
                    YRAppConst.notificationChannelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }
}
