package com.braderix.manager

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.business.apisdk.ApiManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.YRLogConfigure
import com.mivizo.logger.YRLogManager
import com.tencent.mmkv.MMKV
import com.braderix.util.AppEncryptHelper
import com.braderix.util.LogManger
import com.braderix.yrapputil.AppUtilManager

/**
 * The steps of YRCXSDK.init. appId, appSecret and baseUrl arrive encoded; they go through the
 * security module's decode_content route, which hands back the input while that module is absent.
 */
object YRCXSDKInitHelper {
    private const val TAG = "YRCXSDKInitHelper"

    /** The modules' yrcx:// handlers; each one in the running program registers itself. */
    private val serviceClassNames = listOf(
        "com.zalnorel.osaio.YRXPanel", "com.zalnorel.osaio.YRDorbevoAppService", "com.zalnorel.osaio.YRMainAppService",
        "com.mivizo.bluetooth.YRXBluetooth", "com.mivizo.bluetooth.YRBluetooth", "com.mivizo.business.YRBusiness",
        "com.mivizo.quickui.YRWidget", "com.mivizo.yrlink.YRSkills", "com.braderix.yreventtrack.YREventTrack",
        "com.braderix.yrxhome.YRSmartHomeKitService", "com.braderix.yrxhome.YRXHomeService",
        "com.braderix.yrxipc.YRXIPCService", "com.braderix.xconfignet.YRXConfigNet",
        "com.braderix.yrxloading.YRXLoading", "com.braderix.yripc.YRIPCService", "com.braderix.xplayer.YRXPlayer",
        "com.braderix.xplayer.YRXAdvertisement", "com.braderix.yrxmultilive.YRXMultiLive",
        "com.braderix.securityservice.YRSecurityService", "com.braderix.yrxtuya.YRXTuyaService",
        "com.braderix.messagepush.push.YRMessagePush", "com.braderix.yrrnbridge.YRRNBridge",
        "com.braderix.xmessage.YRXMessage", "com.braderix.websocket.YRWebSocket", "com.braderix.webrtc.YRWebRtc",
        "com.braderix.xuser.YRXUser", "com.braderix.security.service.YRSecurity", "com.braderix.yrnative.YRNative",
        "com.braderix.yrxappupgrade.YRAppUpgrade", "com.braderix.yrdokit.YRDoKit", "com.mivizo.yrpannelkit.YRPannelKit"
    )

    /**
     * Daily files yrlog_<phoneCode>_<date>.log in LogManger's folder, where the log upload looks
     * for them; isEnabled turns the Logcat copy on.
     */
    fun initYRLoggerSDK(application: Application, isEnabled: Boolean, phoneCode: String) {
        val configure = YRLogConfigure().apply {
            consoleEnabled = isEnabled
            logDir = LogManger.instance.createLogDirectory()
            namePrefix = "yrlog"
            fileName = phoneCode.ifEmpty { fileName }
            tag = TAG
        }
        try {
            YRLogManager.initialize(application, configure)
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun initMmkvIfNeeded(application: Application) {
        if (MMKV.getRootDir() == null) {
            MMKV.initialize(application)
        }
    }

    /** Registers every handler class present at run time; the others are skipped. */
    fun registerServices(application: Application) {
        serviceClassNames.forEach { name ->
            val serviceClass = try {
                Class.forName(name)
            } catch (e: ClassNotFoundException) {
                return@forEach
            }
            (serviceClass.getDeclaredConstructor().newInstance() as YRMiddleService).registerSelf(application)
        }
    }

    /** The P2P SDK's global setup, with its logs beside the app's. */
    fun initP2pGlobal() {
        YRMiddleServiceManager.requestAsync(
            "yrcx://yripc/p2pglobalinit",
            mapOf("path" to LogManger.instance.createLogDirectory())
        ) { response ->
            YRLog.d(TAG, "-->> p2pglobalinit code=${response.code}")
        }
    }

    fun initApiManager(baseUrl: String) {
        ApiManager.init(AppEncryptHelper.decodeContent(baseUrl))
    }

    /** Hands the app's keys to the business module, whose listeners (YRCXSDKConfigure) store them. */
    fun configureSdk(application: Application, configure: YRSDKConfigure) {
        YRMiddleServiceManager.request(
            "yrcx://yrbusiness/setparamters",
            mapOf(
                "appid" to AppEncryptHelper.decodeContent(configure.appId),
                "secret" to AppEncryptHelper.decodeContent(configure.appSecret),
                "baseurl" to AppEncryptHelper.decodeContent(configure.baseUrl)
            )
        )
    }

    /** Starts the debugging kit module when the build has one. */
    fun initDokit() {
        YRMiddleServiceManager.requestAsync("yrcx://yrdokit/init", emptyMap()) { response ->
            YRLog.d(TAG, "-->> dokit init code=${response.code}")
        }
    }

    /** "<prefix>_<versionName>_<versionCode>", e.g. "OSAIO_ANDROID_2.1.0_210". */
    fun buildUserAgent(agent: String): String =
        "${agent}_${AppUtilManager.getVersionName()}_${AppUtilManager.getVersionCode()}"
}
