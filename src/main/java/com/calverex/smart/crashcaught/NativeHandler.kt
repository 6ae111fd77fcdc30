package com.calverex.smart.crashcaught

import android.app.Application
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The native side of the crash catcher (native crashes and ANRs): its library records them and
 * tells the registered callbacks. This build carries no native crash library, so [init] answers
 * false and no native crash is ever reported.
 */
class NativeHandler private constructor() {
    private val nativeCallbacks = CopyOnWriteArrayList<ICrashCallback>()
    private val anrCallbacks = CopyOnWriteArrayList<ICrashCallback>()

    fun init(application: Application, appId: String, appVersion: String, logDir: String,
             crashEnable: Boolean, anrEnable: Boolean, debug: Boolean): Boolean = false

    fun registerNativeCrashCallback(callback: ICrashCallback) {
        nativeCallbacks.addIfAbsent(callback)
    }

    fun unRegisterNativeCrashCallback(callback: ICrashCallback) {
        nativeCallbacks.remove(callback)
    }

    fun registerAnrCallback(callback: ICrashCallback) {
        anrCallbacks.addIfAbsent(callback)
    }

    fun unRegisterAnrCallback(callback: ICrashCallback) {
        anrCallbacks.remove(callback)
    }

    companion object {
        @JvmStatic
        val instance = NativeHandler()
    }
}
