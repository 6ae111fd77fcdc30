/*
 * Finds the name of the current process and decides from it whether this is the app's main
 * process. The public getProcessName first asks the private overload, which needs no Context. Only
 * when that yields null or empty does it scan the ActivityManager's running processes for the
 * entry whose pid matches this process. isMainProcess compares the result with the package name.
 */
package com.mivizo.base.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log

object ProcessUtils {
    private val TAG = javaClass.simpleName

    fun getProcessName(context: Context): String? {
        var processName: String? = getProcessName()
        Log.i(TAG,"-->> getProcessName processName 1 $processName")
        // Any non-empty name returns at once; only null or empty falls through to the
        // ActivityManager scan.
        if (!processName.isNullOrEmpty()) {
            return processName
        }
        try {
            val myPid: Int = Process.myPid()
            val manager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            processName = manager?.runningAppProcesses
                ?.firstOrNull { process -> process.pid == myPid }
                ?.processName
            Log.i(TAG, "-->> getProcessName processName 2 $processName")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return processName
    }

    /**
     * 描述：判断当前的进程是否为主进程.
     * @return true 为主进程，false 为非主进程
     */
    fun isMainProcess(context: Context): Boolean {
        return try {
            val process = getProcessName(context)
            Log.i(TAG, "-->> isMainProcess processName $process packageName ${context.packageName}")
            // A name that cannot be found counts as the main process, so this yields true then.
            process.isNullOrEmpty() || process == context.packageName
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            false
        }
    }

    private fun getProcessName(): String? {
        var processName: String? = null
        try {
            // API 28 and above expose the name directly; older levels read it reflectively from
            // ActivityThread, and any failure leaves null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return Application.getProcessName()
            }
            val activityThread = Class.forName("android.app.ActivityThread")
            val method = activityThread.getDeclaredMethod("currentProcessName")
            val any = method?.invoke(null)
            if (any is String) {
                processName = any
            }
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }
        return processName
    }
}
