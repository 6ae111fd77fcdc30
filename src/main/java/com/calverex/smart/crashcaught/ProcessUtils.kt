/*
 * Works out the current process name and whether it is the app's main process. getProcessName asks
 * the framework first and, if that yields nothing, scans the running processes for this pid.
 * isMainProcess compares that name with the package name.
 */
package com.calverex.smart.crashcaught

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import androidx.annotation.Keep
import java.lang.reflect.Method

@Keep
fun getProcessName(context: Context): String {
    val currentProcessName = getProcessNameFromActivityThread()
    // An empty name means the framework lookup failed, so the pid scan runs.
    if (TextUtils.isEmpty(currentProcessName)) {
        val pid = Process.myPid()
        val manager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        manager?.runningAppProcesses?.let {
            try {
                it.forEach { processInfo ->
                    if (processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            } catch (ignore: Exception) {
            }
        }
    }
    // If no running process matches the pid, this is still the empty string.
    return currentProcessName
}

private fun getProcessNameFromActivityThread(): String {
    // From API 28 the public call is used, avoiding reflection.
    return if (Build.VERSION.SDK_INT >= 28) {
        Application.getProcessName()
    } else try {
        val activityThread = Class.forName("android.app.ActivityThread")
        val methodName: Method = activityThread.getDeclaredMethod("currentProcessName")
        methodName.invoke(null) as String
    } catch (e: Throwable) {
        ""
    }
}

@Keep
fun isMainProcess(context: Context): Boolean {
    val processName: String = getProcessName(context)
    // An unresolved (empty) name counts as the main process.
    return if (TextUtils.equals(
            processName,
            context.packageName
        ) || TextUtils.isEmpty(processName)
    ) {
        true
    } else false

}
