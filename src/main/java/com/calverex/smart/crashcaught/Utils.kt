package com.calverex.smart.crashcaught

import android.app.Application

/** Helpers of the crash catcher. */
object Utils {
    /** The app's version name, "" when the package manager does not know it. */
    @JvmStatic
    fun getAppVersion(application: Application): String = try {
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
