/*
 * App-wide helpers: fetch the running Application, build a user-agent from the platform name and
 * version, and clear the session by opening the home page.
 */
package com.braderix.appcore.base

import android.app.Application
import com.mivizo.base.utils.YRActivityManager
import com.braderix.yrapputil.AppUtilManager

object AppCoreManager {
    var platformName = "ANDROID"

    fun buildUserAgent(userAgentPrefix: String, versionName: String, versionCode: String): String {
        // Joins the parts with underscores, e.g. ("ANDROID", "1.2", "12") gives "ANDROID_1.2_12".
        return "${userAgentPrefix}_${versionName}_${versionCode}"
    }

    fun getApplication(): Application {
        return YRActivityManager.getApplication()!!
    }

    fun getUserAgent(): String = buildUserAgent(
        platformName,
        AppUtilManager.getVersionName(),
        AppUtilManager.getVersionCode()
    )

    fun clearSession(): Boolean {
        AppUtilManager.tryOpenHomePage(null)
        return true
    }
}
