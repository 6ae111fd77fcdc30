package com.braderix.yrapputil.helper

import android.os.Process
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog

/**
 * Ends the app's process, but only while no screen of it is visible: a kill asked for in the
 * foreground waits until the app next goes to the background.
 */
object YRAppProcessorHelper {
    private const val TAG = "YRAppProcessorHelper"

    @Volatile
    private var pendingReason: String? = null
    private var initialized = false

    /** Watches the app going to the background, where a pending kill is carried out. */
    @Synchronized
    fun init() {
        if (initialized) return
        initialized = true
        YRActivityManager.addOnAppStatusListener(object : YRActivityManager.OnAppStatusListener {
            override fun onFront() {}

            override fun onBack() {
                pendingReason?.let { killProcessInBackground(it) }
            }
        })
    }

    fun killProcessInBackground(reason: String) {
        if (!YRActivityManager.isOnBackground) {
            YRLog.e(TAG, "-->> kill deferred until background: $reason")
            pendingReason = reason
            return
        }
        YRLog.e(TAG, "-->> kill process: $reason")
        pendingReason = null
        YRActivityManager.getActivityStack().forEach { it.finish() }
        Process.killProcess(Process.myPid())
    }
}
