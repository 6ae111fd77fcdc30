/*
 * Sets up crash and ANR capture for the app process once, and keeps the package name, app version
 * and tombstone directory that the handlers and file manager are given. init copies values from a
 * ThingCrashConfig and turns ANR capture off outside the main process. It then prepares the file
 * manager and activity monitor, starts the Java handler and the native handler as the config asks,
 * and ends with FileManager maintenance. The register and unregister methods only forward
 * callbacks to JavaCrashHandler or NativeHandler.
 */
package com.calverex.smart.crashcaught

import android.app.Application
import android.os.Process
import android.text.TextUtils
import androidx.annotation.Keep
import java.io.File
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Start to collect all Java, Native crashes and ANRs of the App process.
 */
@Keep
object ThingCrash {

    var appId: String = ""
        private set
    var appVersion: String = ""
        private set
    var logDir: String = ""
        private set
    //whether append logcat
    @JvmStatic
    var appendLogcat: Boolean = false
    /**
     * Set before any handler starts, so every later call returns true at once, whatever the first
     * call returned.
     */
    private var initialized = false

    /**
     * @param application App's Application instance
     * @param config  config to init ThingCrash
     * @param interceptors  interceptors for JavaCrash,NativeCrash,Anr.
     * @return `true` if successful and `false` otherwise
     */
    @Synchronized
    @JvmOverloads
    @JvmStatic
    fun init(application: Application, config: ThingCrashConfig = ThingCrashConfig.Default,
             interceptors: List<ICrashInterceptor> = emptyList(),
    ): Boolean {
        if (initialized) {
            return true
        }
        initialized = true

        appId = application.packageName
        appVersion = Utils.getAppVersion(application)
        // An empty config.logDir falls back to a "tombstones" folder under the app's internal
        // files directory.
        logDir = if (TextUtils.isEmpty(config.logDir)) {
            application.filesDir.absolutePath + File.separator + "tombstones"
        } else {
            config.logDir
        }
        // Only a starting value: CrashReportInit.appendLogcat can overwrite it at any time
        // afterwards.
        appendLogcat = config.appendLogcat

        // The pid and process name go only to the Java handler; the native handler receives
        // neither.
        val pid = Process.myPid()
        val processName = getProcessName(application)
        // ANR caught is only supported in the main process
        if (config.openAnrCaught && !isMainProcess(application)) {
            // This writes into the caller's config object, so the shared Default config also keeps
            // ANR capture off after this runs in a non-main process.
            config.openAnrCaught = false
        }

        FileManager.instance.init(logDir)
        // The activity monitor starts only if at least one kind of capture is still on after the
        // ANR check above.
        if (config.openJavaCrashCaught || config.openNativeCrashCaught || config.openAnrCaught) {
            ActivityMonitor.instance.init(application)
        }
        L.setLogOn(config.logOn)

        if (config.openJavaCrashCaught) {
            JavaCrashHandler.getInstance()
                .init(application, pid, processName, appId, appVersion, logDir, config.debug, interceptors)
        }

        // Starts as true, so with native and ANR capture both off, init reports success without
        // calling the native handler.
        var initNativeHandlerSuccess = true
        if (config.openNativeCrashCaught || config.openAnrCaught) {
            initNativeHandlerSuccess = NativeHandler.instance.init(application,
                appId,
                appVersion,
                logDir,
                config.openNativeCrashCaught,
                config.openAnrCaught,
                config.debug)
        }
        FileManager.instance.maintain()
        // The result reflects only the native handler; the Java handler's setup is not checked.
        return initNativeHandlerSuccess
    }


    @JvmStatic
    fun registerAnrCallback(callback: ICrashCallback) {
        NativeHandler.instance.registerAnrCallback(callback)
    }

    @JvmStatic
    fun registerJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.getInstance().registerCrashCallback(callback)
    }

    @JvmStatic
    fun registerNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.instance.registerNativeCrashCallback(callback)
    }

    @JvmStatic
    fun unRegisterAnrCallback(callback: ICrashCallback) {
        NativeHandler.instance.unRegisterAnrCallback(callback)
    }

    @JvmStatic
    fun unRegisterJavaCrashCallback(callback: ICrashCallback) {
        JavaCrashHandler.getInstance().unRegisterCrashCallback(callback)
    }

    @JvmStatic
    fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
        NativeHandler.instance.unRegisterNativeCrashCallback(callback)
    }

}
