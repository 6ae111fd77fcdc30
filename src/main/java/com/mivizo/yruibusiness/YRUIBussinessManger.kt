package com.mivizo.yruibusiness

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Process
import com.mivizo.logger.YRLog

object YRUIBussinessManger {
    private const val TAG = "YRUIBussinessManger"

    /** State of the UI business that the app sets and reads back (AppUtilManager's ui state). */
    var liveFlag = 0

    /**
     * Starts the app afresh from its launcher activity in a new task and ends this process, e.g.
     * when the system rebuilt an activity after reclaiming the state it needs. Does nothing without
     * a context or a launcher activity.
     */
    fun restartApp(context: Context?, reason: String) {
        context ?: return
        YRLog.e(TAG, "-->> restartApp reason:$reason")
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
        Process.killProcess(Process.myPid())
    }

    /** [liveFlag] value that marks the UI state as reclaimed by the system (screens must start afresh). */
    const val FLAG_RECLAIMED = -1

    /**
     * True when an activity is being rebuilt after the system reclaimed the UI state ([liveFlag] is
     * [FLAG_RECLAIMED]); then the app is started afresh from its launcher.
     */
    fun checkIsRestartActivity(reason: String, activity: Activity?): Boolean {
        if (liveFlag != FLAG_RECLAIMED) return false
        restartApp(activity, reason)
        return true
    }
}
